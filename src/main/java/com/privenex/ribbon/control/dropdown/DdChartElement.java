/*
 * Builds a chart element drop-down that groups nested drop-downs for axes, data labels, guide
 * lines and legend with two buttons for the axis title and chart title commands. doLayoutDropDown
 * creates each child with the shared mListener, so each child queries properties and sends its own
 * commands. This class only decides, in updateDropDownState, which children are visible for the
 * current chart. Nested drop-downs get the inherited panel-state listener, while the two buttons
 * get a custom one that closes this drop-down when the ribbon panel hides.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdChartElement extends RibbonDropDown
{
	/**
	 * Only hideRibbonPanel acts: it dismisses the drop-down registered under this control's tag,
	 * while the show and box-change callbacks do nothing.
	 */
	private PanelStateChangeListener mCustomPanelStateChangeListener;
	
	private RibbonDropDown 	mDdChartAxes;
	private RibbonButton	mBtnChartAxesTitle;
	private RibbonButton	mBtnChartChartTitle;
	private RibbonDropDown	mDdChartDataLabels;
	private RibbonDropDown	mDdChartGuideLine;
	
	
	/**
	 * Builds the same custom listener as the styled constructor, without passing a style to the
	 * base class.
	 */
	public DdChartElement()
	{
		mCustomPanelStateChangeListener = new PanelStateChangeListener() {
			@Override	public void showRibbonPanel() 			{ }
			@Override	public void hideRibbonPanel() 			{ dismissDropDown(initDropDownTag()); }
			@Override 	public void onPanelBoxChanged(String panelBoxTag) { }
		};
	}
	public DdChartElement(RibbonControlStyle style)
	{
		super(style);
		mCustomPanelStateChangeListener = new PanelStateChangeListener() {
			@Override	public void showRibbonPanel() 			{ }
			@Override	public void hideRibbonPanel() 			{ dismissDropDown(initDropDownTag()); }
			@Override 	public void onPanelBoxChanged(String panelBoxTag) { }
		};
	}
	public static DdChartElement createInstance(RibbonControlStyle style) { return new DdChartElement(style); }

	@Override protected RibbonControlStyle	initRibbonControlStyle() { return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }
	@Override protected String				initCommand()			 { return CommandIds.CHART_ELEMENT; }
	@Override protected int					initTextResource()		 { return R.string.ribbon_chart_element; }
	@Override protected int					initIconResource()		 { return R.drawable.ribbon_big_ico_chart_addelement; }
	@Override protected int					initDropDownWidth()		 { return 280; }
	
	@Override
	protected void updateDropDownState()
	{
		Bundle properties = mListener.getProperties(mCommand);
		if(properties == null)
			return;
		
		String chartType = properties.getString("type");
		// The axes title button is hidden for radar, pie and doughnut charts, matched
		// case-insensitively; nothing here ever hides the chart title button or the legend.
		boolean chartTitleShow = !chartType.equalsIgnoreCase("radar") && !chartType.equalsIgnoreCase("pie") && !chartType.equalsIgnoreCase("doughnut");
		mBtnChartAxesTitle.getView().setVisibility(chartTitleShow ? View.VISIBLE : View.GONE);
		// The three nested drop-downs are shown only when the listener reports their own command
		// enabled, whatever the chart type.
		mDdChartAxes.getView().setVisibility(mListener.getEnabled(CommandIds.CHART_AXES) ? View.VISIBLE : View.GONE);
		mDdChartDataLabels.getView().setVisibility(mListener.getEnabled(CommandIds.CHART_DATA_LABELS) ? View.VISIBLE : View.GONE);
		mDdChartGuideLine.getView().setVisibility(mListener.getEnabled(CommandIds.CHART_GUIDE_LINE) ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox)
	{
		mDdChartAxes = DdChartAxes.createInstance(RibbonControlStyle.PANEL);
		// Each nested drop-down is given this drop-down's tag as its container; DdChartGuideLine's
		// onClick dismisses its mContainerDialogTag when an option is clicked.
		mDdChartAxes.setContainerDialogFragment(initDropDownTag());
		mDdChartAxes.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		mDdChartAxes.setPanelStateChangeListener(mPanelStateChangeListener);
		panelBox.addRibbonControl(mDdChartAxes);
		
		mBtnChartAxesTitle = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnChartAxesTitle.setIconResource(R.drawable.ribbon_big_ico_chart_element_axisname);
		mBtnChartAxesTitle.setTextResource(R.string.ribbon_chart_axes_title);
		mBtnChartAxesTitle.setCommand(CommandIds.CHART_AXES_TITLE);
		mBtnChartAxesTitle.setIsUiCommand(true);
		mBtnChartAxesTitle.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		// The buttons use the custom listener, so hiding the ribbon panel also dismisses this
		// drop-down.
		mBtnChartAxesTitle.setPanelStateChangeListener(mCustomPanelStateChangeListener);
		panelBox.addRibbonControl(mBtnChartAxesTitle);
		
		mBtnChartChartTitle = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnChartChartTitle.setIconResource(R.drawable.ribbon_big_ico_chart_element_name);
		mBtnChartChartTitle.setTextResource(R.string.ribbon_chart_chart_title);
		mBtnChartChartTitle.setCommand(CommandIds.CHART_TITLE);
		mBtnChartChartTitle.setIsUiCommand(true);
		mBtnChartChartTitle.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		mBtnChartChartTitle.setPanelStateChangeListener(mCustomPanelStateChangeListener);
		panelBox.addRibbonControl(mBtnChartChartTitle);
		
		mDdChartDataLabels = DdChartDataLabels.createInstance(RibbonControlStyle.PANEL);
		mDdChartDataLabels.setContainerDialogFragment(initDropDownTag());
		mDdChartDataLabels.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdChartDataLabels.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mDdChartDataLabels);
		
		mDdChartGuideLine = DdChartGuideLine.createInstance(RibbonControlStyle.PANEL);
		mDdChartGuideLine.setContainerDialogFragment(initDropDownTag());
		mDdChartGuideLine.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdChartGuideLine.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mDdChartGuideLine);
		
		// The legend is kept only as a local because updateDropDownState never changes it.
		DdChartLegend legend = DdChartLegend.createInstance(RibbonControlStyle.PANEL);
		legend.setContainerDialogFragment(initDropDownTag());
		legend.setPanelStateChangeListener(mPanelStateChangeListener);
		legend.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(legend);
	}

	/**
	 * Enables the control's view without asking the listener.
	 */
	@Override 	public void updateState() { mRibbonControlView.setEnabled(true); }
	/**
	 * Quick-access, ribbon and panel clicks all open this drop-down with createDropDown.
	 */
	@Override	protected void onQATControlClick(View v)	{ createDropDown(v); }
	@Override 	protected void onRibbonControlClick(View v) { createDropDown(v); }
	@Override 	protected void onPanelControlClick(View v)	{ createDropDown(v); }
}
