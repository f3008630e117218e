/*
 * Chart button that swaps rows and columns. It registers itself as its own click listener through
 * initOnClickListener, and each click forwards mCommand to mListener. The layout style follows
 * mIsRibbonBar, giving BAR or PANEL.
 */
package com.privenex.ribbon.control.button;

import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnChartChangeRowCol  extends RibbonButton implements View.OnClickListener{
	
	public BtnChartChangeRowCol() {
		super();
	}
	
	public BtnChartChangeRowCol(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnChartChangeRowCol createInstance(RibbonControlStyle ellipsis) {
		return new BtnChartChangeRowCol(ellipsis);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CHART_CHANGE_ROW_COL;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_change_rowcolumn;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_chart_change_row_column;
	}
	
	/**
	 * Returning this makes onClick below the handler for the button.
	 */
	@Override
	protected View.OnClickListener initOnClickListener(){
		return this;
	}

	/**
	 * Sends the command with a null argument bundle and leaves any dropdown or panel untouched.
	 */
	@Override
	public void onClick(View v) {
		mListener.onCommand(mCommand, null);
	}
}
