/*
 * Ribbon switch bound to the track-changes command, defined only by the label, icon and command id
 * it returns to the base switch.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwTrackChange extends RibbonSwitch {
	public SwTrackChange() {}

	public SwTrackChange(RibbonControlStyle type) {
		super(type);
	}
	
	public static SwTrackChange createInstance(RibbonControlStyle type) {
		 return new SwTrackChange(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Bar style when the inherited mIsRibbonBar flag is set, panel style otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_track_change;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_track_changes;
	}

	@Override
	protected String initCommand() {
		return CommandIds.TRACK_CHANGE;
	}
}
