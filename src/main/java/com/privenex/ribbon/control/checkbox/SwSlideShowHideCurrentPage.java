/*
 * Ribbon switch tied to the command that hides the current slideshow page. It gives the base
 * switch a label, icon and command id, and leaves all toggle handling to the base class.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwSlideShowHideCurrentPage extends RibbonSwitch {
	public SwSlideShowHideCurrentPage() {}

	public SwSlideShowHideCurrentPage(RibbonControlStyle type) {
		super(type);
	}
	
	public static SwSlideShowHideCurrentPage createInstance(RibbonControlStyle type) {
		 return new SwSlideShowHideCurrentPage(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Style follows the inherited mIsRibbonBar flag: bar when true, panel when false.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_slideshow_hide;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_slideshow_hide;
	}

	@Override
	protected String initCommand() {
		return CommandIds.SLIDESHOW_HIDE_CURRENT_PAGE;
	}
}
