/*
 * Ribbon switch for the slide note view. It gives the base switch its label, icon and command id,
 * and on refresh sets its checked state from the listener's selection for that command.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwViewSlideNote extends RibbonSwitch {
	public SwViewSlideNote() {}

	public SwViewSlideNote(RibbonControlStyle type) {
		super(type);
	}

	public static SwViewSlideNote createInstance(RibbonControlStyle type) {
		 return new SwViewSlideNote(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_view_slide_note;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_slidenote;
	}

	@Override
	protected String initCommand() {
		return CommandIds.VIEW_SLIDE_NOTE;
	}
	
	@Override
	public void updateState() {
		
		// Overrides without calling super.updateState, so only the listener's answer for the
		// slide-note command decides the checked state.
		boolean isNotify = mListener.getSelected(mCommand);
		setChecked(isNotify);
	}
}
