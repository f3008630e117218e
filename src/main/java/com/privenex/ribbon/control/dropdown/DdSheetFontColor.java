/*
 * Font color dropdown using DdFontColor's behavior with the sheet font color command.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdSheetFontColor extends DdFontColor
{
	@Override
	protected String initCommand() 
	{ 
		return CommandIds.SHEET_FONT_COLOR; 
	}
}
