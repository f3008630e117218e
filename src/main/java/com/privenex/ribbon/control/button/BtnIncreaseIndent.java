/*
 * Ribbon button that returns INCREASE_INDENT with a small-icon panel style. It overrides neither
 * initOnClickListener nor onClick. It therefore adds no bundle and does no drop-down or panel
 * handling of its own, and clicks go through whatever RibbonButton provides.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnIncreaseIndent extends RibbonButton {

	public BtnIncreaseIndent() {
		
	}
	
	public BtnIncreaseIndent( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnIncreaseIndent createInstance( RibbonControlStyle style ) {
		return new BtnIncreaseIndent( style );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.INCREASE_INDENT;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_indent;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_increase_indent;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
}
