/*
 * Ribbon switch for single slide view, defined only by the label, icon and command id it gives the
 * base switch, which handles clicks and state.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwSlideOnePage extends RibbonSwitch {
	public SwSlideOnePage() {}

	public SwSlideOnePage (RibbonControlStyle type) {
		super(type);
	}
	
	public static SwSlideOnePage createInstance(RibbonControlStyle type) {
		 return new SwSlideOnePage(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The inherited mIsRibbonBar flag selects bar style; any other placement gets panel style.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_view_single_slide_view;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_single_slide_view;
	}

	@Override
	protected String initCommand() {
		return CommandIds.SLIDE_ONE_PAGE;
	}
}
