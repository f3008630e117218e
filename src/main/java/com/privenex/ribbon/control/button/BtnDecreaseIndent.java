/*
 * Ribbon button issuing CommandIds.DECREASE_INDENT. It only supplies a command id, style, icon and
 * label to RibbonButton through the init hooks and has no click handler.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnDecreaseIndent extends RibbonButton {
	
	public BtnDecreaseIndent() {
		super();
	}
	
	public BtnDecreaseIndent(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnDecreaseIndent createInstance(RibbonControlStyle ellipsis) {
		return new BtnDecreaseIndent(ellipsis);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.DECREASE_INDENT;
	}

	/**
	 * Fixed at PANEL_SMALL_ICON; mIsRibbonBar is not consulted, so the bar layout gets this same
	 * style.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_dent;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_decrease_indent;
	}
}
