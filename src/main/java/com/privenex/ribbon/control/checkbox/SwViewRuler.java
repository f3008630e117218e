/*
 * Ribbon switch for ruler display. It gives the base switch its label, icon and command id, and
 * refreshes its checked state by asking the listener whether the ruler command is selected.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwViewRuler extends RibbonSwitch {
	
	public SwViewRuler() {}

	public SwViewRuler(RibbonControlStyle type) {
		super(type);
	}

	public static SwViewRuler createInstance(RibbonControlStyle type) {
		 return new SwViewRuler(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_view_ruler;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_ruler;
	}

	@Override
	protected String initCommand() {
		return CommandIds.VIEW_RULER;
	}
	
	@Override
	public void updateState() {
		
		// Replaces the base updateState without calling it, so the checked state comes only from
		// the listener's selection for this command.
		boolean isRuler = mListener.getSelected(mCommand);
		setChecked(isRuler);
	}

}
