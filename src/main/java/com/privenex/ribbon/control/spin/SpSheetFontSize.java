/*
 * The same 1 to 72 font size spin as its parent, but it issues the sheet font size command.
 */
package com.privenex.ribbon.control.spin;

import command.CommandIds;

public class SpSheetFontSize extends SpFontSize{
	@Override
	protected String initCommand() {
		return CommandIds.SHEET_FONT_SIZE;
	}
}
