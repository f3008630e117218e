/*
 * Specialises the chart drop-down from DdChart to change an existing chart's type. It sends the
 * chart replace command with the picked item's name as a "type" string and highlights the current
 * type in the inherited chart grid.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;

public class DdChartReplace extends DdChart {
	
	@Override
	protected String initCommand() {
		return CommandIds.CHART_REPLACE;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_chart_change;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_chart_replace;	
	}
	
	@Override
	protected void onQATControlClick(View view) {
		// Quick access toolbar clicks open the same drop-down.
		createDropDown(view);
		
	}
	
	@Override
	public void onItemClicked(String viewName) {
		
		/****************************
		 * 종료
		 ****************************/
		dismissDropDown(initDropDownTag());
		
		
		/****************************
		 * onCommand 매개변수 초기화
		 ****************************/
		Bundle data = new Bundle();
		data.putString("type", viewName);
		mListener.onCommand(mCommand, data);
	}

	
	/**
	 * 차트유형에 따라 stateUpdate를 한다.
	 */
	@Override
	protected void updateDropDownState() {
		Bundle properties = mListener.getProperties( mCommand );
		if( properties == null )
			return;
		String chartType = properties.getString( "type" );
		if( chartType == null )
			return;
		// The chart type string is used unchanged as the grid's selected-item key, and the grid is
		// then refreshed to show it.
		mGridChartList.setSelectedItem( chartType );
		mGridChartList.notifyGridListDataSetChanged();
	}
}
