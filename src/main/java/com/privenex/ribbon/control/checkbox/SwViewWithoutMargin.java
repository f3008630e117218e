/*
 * Ribbon switch bound to the view-without-margin command, defined only by the label, icon and
 * command id the base switch reads from it.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwViewWithoutMargin extends RibbonSwitch {
	public SwViewWithoutMargin() {}

	public SwViewWithoutMargin(RibbonControlStyle type) {
		super(type);
	}
	
	public static SwViewWithoutMargin createInstance(RibbonControlStyle type) {
		 return new SwViewWithoutMargin(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Bar style when the inherited mIsRibbonBar flag is set, panel style for any other
		// placement.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_view_without_margin;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_nomargin;
	}

	@Override
	protected String initCommand() {
		return CommandIds.VIEW_WITHOUT_MARGIN;
	}

}
