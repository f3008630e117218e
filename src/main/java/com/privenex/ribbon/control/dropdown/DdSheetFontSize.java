/*
 * Font size dropdown reusing DdFontSize with the sheet font size command.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdSheetFontSize extends DdFontSize
{
	@Override
	protected String initCommand() 
	{
		return CommandIds.SHEET_FONT_SIZE; 
	}
}
