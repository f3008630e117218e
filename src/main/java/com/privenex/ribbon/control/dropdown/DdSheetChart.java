/*
 * Chart dropdown keeping DdChart's behavior but issuing the sheet chart command.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdSheetChart extends DdChart 
{
	@Override
	protected String initCommand() 
	{
		return CommandIds.SHEET_CHART; 
	}
}
