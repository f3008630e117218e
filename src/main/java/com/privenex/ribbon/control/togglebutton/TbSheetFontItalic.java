/*
 * Sheet variant of TbFontItalic that replaces only the command, with SHEET_FONT_ITALIC, and the
 * style. Icon, label and any click or selection handling come from TbFontItalic.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class TbSheetFontItalic extends TbFontItalic {

	public TbSheetFontItalic() {
		super();
	}

	public TbSheetFontItalic(RibbonControlStyle type) {
		super(type);
	}

	public static TbSheetFontItalic createInstance(RibbonControlStyle type) {
		return new TbSheetFontItalic(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.SHEET_FONT_ITALIC;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The style is BAR when mIsRibbonBar is set and small-icon panel otherwise.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
}
