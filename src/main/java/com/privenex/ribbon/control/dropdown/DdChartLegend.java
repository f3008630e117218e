/*
 * Lets the user pick where a chart legend sits: none, right, top, left or bottom. doLayoutDropDown
 * builds one panel toggle per position in the drop-down box and registers this object as their
 * click listener. onClick maps the clicked toggle's view back to its position string and sends it
 * under "type" with the chart legend command. updateDropDownState goes the other way: it reads
 * "type" from the listener's properties for the same command and marks the matching toggle
 * selected. Both directions use the same five strings, so a new position needs a case in each
 * method and a toggle in the layout.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdChartLegend extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * The five toggles are null until doLayoutDropDown runs, and both updateDropDownState and
	 * onClick dereference them.
	 */
	private RibbonToggleButton mTbChartLegendNone;
	private RibbonToggleButton mTbChartLegendRight;
	private RibbonToggleButton mTbChartLegendTop;
	private RibbonToggleButton mTbChartLegendLeft;
	private RibbonToggleButton mTbChartLegendBottom;
	
	public DdChartLegend() {
		super();
	}
	
	public DdChartLegend(RibbonControlStyle ribbonControlStyle) {
		super(ribbonControlStyle);
	}

	public static DdChartLegend createInstance(RibbonControlStyle ribbonControlStyle) {
		return new DdChartLegend(ribbonControlStyle);
	}

	/**
	 * Inside the ribbon bar the control takes the bar style; everywhere else it uses the panel
	 * style.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {

		// RibbonControlStyle설정이 RibbonBar(Main Toolbar) 치였우 제외한 가용한 다른 스타일도 설정이 가능하다.
		if( mIsRibbonBar ) {
			return RibbonControlStyle.BAR;
		}
		else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected String initCommand() {
		return CommandIds.CHART_LEGEND;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_chart_element_mark;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_chart_legend;
	}

	@Override
	protected void onRibbonControlClick(View view) {

		pushDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view) {

		pushDropDown(view);
	}

	@Override
	protected int initDropDownWidth() {

		// Drop-down width, the same 280 used by the change-case and encoding drop-downs.
		return 280;
	}

	@Override
	protected void updateDropDownState() {

		// The current legend state comes from the listener under this control's own command. With
		// no properties, or with an empty "type", nothing is selected.
		Bundle properties = mListener.getProperties( mCommand );

		if( properties == null ) {
			return;
		}

		String legend = properties.getString("type");

		if( TextUtils.isEmpty(legend) )
			return;

		RibbonControl selectedControl = null;
		// For example, a "type" of "top" selects mTbChartLegendTop. Any string outside the five,
		// such as "center", returns without touching any toggle.
		switch ( legend ) {

			case "none":
				selectedControl = mTbChartLegendNone;
				break;

			case "right":
				selectedControl = mTbChartLegendRight;
				break;

			case "top":
				selectedControl = mTbChartLegendTop;
				break;

			case "left":
				selectedControl = mTbChartLegendLeft;
				break;

			case "bottom":
				selectedControl = mTbChartLegendBottom;
				break;

			default:
				return;
		}

		// Selection is set only on the chosen toggle's view; no other toggle is changed here.
		selectedControl.getView().setSelected(true);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

		// The toggles are built and added in display order: none, right, top, left, bottom. For
		// each one, the view is created inside the box view before the control is added to the
		// panel box.
		mTbChartLegendNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartLegendNone.setIconResource(R.drawable.ribbon_big_ico_chart_regend_none);
		mTbChartLegendNone.setTextResource(R.string.ribbon_chart_legend_none);
		mTbChartLegendNone.setOnClickListener(this);
		mTbChartLegendNone.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mTbChartLegendNone);

		mTbChartLegendRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartLegendRight.setIconResource(R.drawable.ribbon_big_ico_chart_regend_right);
		mTbChartLegendRight.setTextResource(R.string.ribbon_chart_legend_right);
		mTbChartLegendRight.setOnClickListener(this);
		mTbChartLegendRight.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mTbChartLegendRight);

		mTbChartLegendTop = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartLegendTop.setIconResource(R.drawable.ribbon_big_ico_chart_regend_top);
		mTbChartLegendTop.setTextResource(R.string.ribbon_chart_legend_top);
		mTbChartLegendTop.setOnClickListener(this);
		mTbChartLegendTop.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mTbChartLegendTop);

		mTbChartLegendLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartLegendLeft.setIconResource(R.drawable.ribbon_big_ico_chart_regend_left);
		mTbChartLegendLeft.setTextResource(R.string.ribbon_chart_legend_left);
		mTbChartLegendLeft.setOnClickListener(this);
		mTbChartLegendLeft.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mTbChartLegendLeft);

		mTbChartLegendBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		// The bottom toggle uses the icon whose name says "down", while its text and its type
		// string say "bottom".
		mTbChartLegendBottom.setIconResource(R.drawable.ribbon_big_ico_chart_regend_down);
		mTbChartLegendBottom.setTextResource(R.string.ribbon_chart_legend_bottom);
		mTbChartLegendBottom.setOnClickListener(this);
		mTbChartLegendBottom.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mTbChartLegendBottom);
	}

	@Override
	public void onClick(View v) {

		// The drop-down is dismissed before the clicked view is matched, so a click on an
		// unmatched view still closes it.
		dismissDropDown(mContainerDialogTag);

		Bundle data = new Bundle();
		String legend;

		// Views are compared by identity against each toggle's own view, and the first match fixes
		// the string that is sent.
		if( v == mTbChartLegendNone.getView() ) {
			legend = "none";
		}
		else if( v == mTbChartLegendRight.getView() ) {
			legend = "right";
		}
		else if( v == mTbChartLegendTop.getView() ) {
			legend = "top";
		}
		else if( v == mTbChartLegendLeft.getView() ) {
			legend = "left";
		}
		else if( v == mTbChartLegendBottom.getView() ) {
			legend = "bottom";
		}
		else
			return;

		data.putString("type", legend);
		// The command carries only the "type" string, for example {"type": "left"} for the left
		// toggle.
		mListener.onCommand(mCommand, data);
	}
}
