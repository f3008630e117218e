/*
 * Shows chart style thumbnails in a grid and applies the picked one with the chart style command.
 * doLayoutDropDown loads the thumbnails and their property keys and builds the grid. Every later
 * updateDropDownState call reloads both lists and then marks the current style read from the
 * listener's properties. Style numbers travel as ints in the Bundle but as decimal strings in the
 * grid, so onItemClicked parses the clicked key back to an int.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdChartStyle extends DdThumbnailListDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

	private RibbonGridRecyclerView mGridChartStyle;
	/**
	 * These are parallel lists: the property keys identify grid items and the drawables are their
	 * thumbnails. Both are always handed to the grid together.
	 */
	private ArrayList<String> mChartStylePropertyList = new ArrayList<>();
	private ArrayList<Drawable> mChartStyleResourceList = new ArrayList<>();

	/**
	 * Stays false until the first updateDropDownState call, which only sets it because
	 * doLayoutDropDown has just filled the lists. Each later call rebuilds them.
	 */
	private boolean mDoLayoutDropDown = false;
	private final int ROW_COUNT = 8;

	public DdChartStyle() {
		super();
	}

	public DdChartStyle(RibbonControlStyle ribbonControlStyle) {
		super(ribbonControlStyle);
	}

	public static DdChartStyle createInstance(RibbonControlStyle ribbonControlStyle) {
		return new DdChartStyle(ribbonControlStyle);
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {

		// RibbonControlStyle설정이 RibbonBar(Main Toolbar) 치였우 제외한 가용한 다른 스타일도 설정이 가능하다.
		if (mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected String initCommand() {
		return CommandIds.CHART_STYLE;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_chartstyle;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_style;
	}

	@Override
	protected void onRibbonControlClick(View view) {

		createDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view) {

		createDropDown(view);
	}

	@Override
	protected void onQATControlClick(View view) {

		createDropDown(view);
	}

	@Override
	protected int initDropDownWidth() {

		return 360;
	}

	@Override
	protected void updateDropDownState() {

		if (mDoLayoutDropDown) {

			// Both lists are cleared before reloading. The property list is then passed into
			// getChartStyleThumbnailList, and its size after that call drives the span count.
			mChartStyleResourceList.clear();
			mChartStylePropertyList.clear();
			mChartStyleResourceList = getChartStyleThumbnailList(mChartStylePropertyList);

			// The span count is the item count divided by ROW_COUNT using integer division, so 16
			// keys give 2 and 20 keys also give 2.
			mGridChartStyle.setRibbonGridRecyclerViewSpanCount(mChartStylePropertyList.size() / ROW_COUNT);
			mGridChartStyle.setGridResourceList(mChartStyleResourceList);
			mGridChartStyle.setGridPropertyList(mChartStylePropertyList);

			mGridChartStyle.notifyGridListDataSetChanged();
		} else {
			mDoLayoutDropDown = true;
		}

		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null)
			return;

		// The int "type" is turned into the grid's string key, so 3 becomes "3". A missing "type"
		// reads as 0.
		mGridChartStyle.setSelectedItem(Integer.toString(properties.getInt("type")));
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

		mChartStyleResourceList = getChartStyleThumbnailList(mChartStylePropertyList);

		mGridChartStyle = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mGridChartStyle.setItemClickListener(this);
		mGridChartStyle.setRibbonGridRecyclerViewSpanCount(mChartStylePropertyList.size() / ROW_COUNT);
		mGridChartStyle.setGridResourceList(mChartStyleResourceList);
		mGridChartStyle.setGridPropertyList(mChartStylePropertyList);
		mGridChartStyle.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mGridChartStyle);
	}

	@Override
	public void onItemClicked(String viewName) {

		/****************************
		 * 종료
		 ****************************/
		dismissDropDown( initDropDownTag() );

		/****************************
		 * onCommand 매개변수 초기화
		 ****************************/
		Bundle data = new Bundle();
		// parseInt needs every grid key to be a decimal integer string; any other name throws
		// NumberFormatException.
		data.putInt("type", Integer.parseInt(viewName));
		mListener.onCommand(mCommand, data);
	}
}
