/*
 * Sheet variant of TbFontBold that replaces only the command, with SHEET_FONT_BOLD, and the style.
 * Icon, label and any click or selection handling come from TbFontBold.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class TbSheetFontBold extends TbFontBold {

	public TbSheetFontBold() {
		super();
	}

	public TbSheetFontBold(RibbonControlStyle type) {
		super(type);
	}

	public static TbSheetFontBold createInstance(RibbonControlStyle type) {
		return new TbSheetFontBold(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.SHEET_FONT_BOLD;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The style is BAR when mIsRibbonBar is set and small-icon panel otherwise.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}	
}
