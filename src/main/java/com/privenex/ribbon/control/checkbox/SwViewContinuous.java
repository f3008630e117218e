/*
 * Ribbon switch bound to the continuous-page view command. It only returns the label, icon and
 * command id the base switch uses, leaving clicks and state to the base class.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwViewContinuous extends RibbonSwitch {
	public SwViewContinuous() {}

	public SwViewContinuous(RibbonControlStyle type) {
		super(type);
	}
	
	public static SwViewContinuous createInstance(RibbonControlStyle type) {
		 return new SwViewContinuous(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The inherited mIsRibbonBar flag chooses bar style, otherwise panel style.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_pdf_menu_continuous_page;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_straightview;
	}

	@Override
	protected String initCommand() {
		return CommandIds.VIEW_CONTINUOUS;
	}
}
