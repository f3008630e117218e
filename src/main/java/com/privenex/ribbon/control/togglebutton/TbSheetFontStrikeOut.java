/*
 * Ribbon toggle button for the sheet strike-out command, with the strikethrough icon. Its style is
 * BAR inside a ribbon bar and small-icon panel otherwise. It overrides only the setup hooks, so
 * clicks and selection updates come from RibbonToggleButton.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbSheetFontStrikeOut extends RibbonToggleButton {

	public TbSheetFontStrikeOut() {
		super();
	}

	public TbSheetFontStrikeOut(RibbonControlStyle type) {
		super(type);
	}

	public static TbSheetFontStrikeOut createInstance(RibbonControlStyle type) {
		return new TbSheetFontStrikeOut(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.SHEET_FONT_STRIKEOUT;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_strikethrough;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}	
	
	@Override
	protected int initTextResource() {
		// Returns -1 where the other buttons return an R.string id, so no label resource is given
		// for this button.
		return -1;
	}
}
