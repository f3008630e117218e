/*
 * A ribbon toggle for the font bold command, using the bold icon and the ribbon_etc text resource.
 * It has no click or selection code of its own.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbFontBold extends RibbonToggleButton {

	public TbFontBold() {
	}
	
	public TbFontBold(RibbonControlStyle style) {
		super(style);
	}
	
	public static TbFontBold createInstance(RibbonControlStyle style) {
		return new TbFontBold(style);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.FONT_BOLD;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_bold;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The bar style is chosen when mIsRibbonBar is true; otherwise the small-icon panel style
		// is chosen.
		if( mIsRibbonBar == true )
			return RibbonControlStyle.BAR;

		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_etc;
	}
}
