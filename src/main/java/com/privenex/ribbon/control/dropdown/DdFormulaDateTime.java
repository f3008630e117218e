/*
 * Lists the date and time spreadsheet functions as buttons with subtitles and inserts the one
 * picked. initCommand fills two insertion-ordered maps from each function name to its title and
 * subtitle string resources. doLayoutDropDown makes one button per entry, tagged with that name.
 * onClick adds the function to the recent-function store before sending INSERT_FUNCTION with the
 * name. initCommand must run before layout or clicks, and it needs mContext to be set already.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import app.dalvivan.RecentFunctionStore;

public class DdFormulaDateTime extends RibbonDropDown implements View.OnClickListener {
	
	/**
	 * Both maps are keyed by the names in mFunNames, and their insertion order sets the order of
	 * the buttons.
	 */
	private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<String, Integer>();
	private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<String, Integer>();
	private String[] mFunNames = {"DATE", "DATEVALUE", "DAY", "DAYS360", "EDATE", "EOMONTH", "HOUR",
										"MINUTE", "MONTH", "NETWORKDAYS", "NOW", "SECOND", "TIME",
										"TIMEVALUE", "TODAY", "WEEKDAY", "WEEKNUM", "WORKDAY", "YEAR",
										"YEARFRAC"};
	private RecentFunctionStore mRecentFunctionManager = null;
	
	public DdFormulaDateTime() {
		
	}
	
	public DdFormulaDateTime(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}
	
	static public DdFormulaDateTime createInstance(RibbonControlStyle controlStyle) {
		return new DdFormulaDateTime(controlStyle);
	}
	
	@Override
	protected String initCommand() {
		
		mRecentFunctionManager = new RecentFunctionStore(mContext);
		
		TypedArray funName = mContext.getResources().obtainTypedArray(R.array.sheet_function_date_time);
		TypedArray funSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_date_time_sub);
		
		int size = funName.length();
		for(int i = 0; i < size; i++) {
			// Names and resource entries pair by index: i = 0 maps "DATE" to the first entry of
			// each array, and i = 4 maps "EDATE" to the fifth. Both resource arrays and mFunNames
			// need at least funName.length() entries. getResourceId gives 0 for an entry that is
			// not a resource.
			mMap.put(mFunNames[i], funName.getResourceId(i, 0));
			mSubMap.put(mFunNames[i], funSubName.getResourceId(i, 0));
		}
		
		// The TypedArrays are recycled once their ids are copied into the maps, and are not
		// touched afterwards.
		funName.recycle();
		funSubName.recycle();
		
		return CommandIds.INSERT_FUNCTION;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_function_datetime;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.dm_function_datetime;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}
	
	@Override
	protected void onRibbonControlClick(View anchor) {
		createDropDown(anchor);
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Both branches walk the LinkedHashMap keys in insertion order, so buttons appear in
			// the same order on every API level; Map.forEach exists only from API 24.
			mMap.forEach((key, value) -> {
				makeButton(panelBox, key);
			});
		}
		else {
			for (Object key : mMap.keySet().toArray()) {
				makeButton(panelBox, key.toString());
			}
		}
	}
	
	private void makeButton(RibbonPanelBox panelBox, String strKey) {
		RibbonButton ctrlButton = RibbonButton.createInstance(RibbonControlStyle.PANEL_SUBTITLE);
		ctrlButton.setTextResource(mMap.get(strKey));
		ctrlButton.setSubtitleResource(mSubMap.get(strKey));
		ctrlButton.setOnClickListener(this);
		ctrlButton.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		// The function name stored as the tag is what onClick uses to look this button up in both
		// maps.
		ctrlButton.getView().setTag(strKey);
		panelBox.addRibbonControl(ctrlButton);
	}
	
	@Override
	public void onClick(View view) {
		Resources res = mContext.getResources();
		String tag = (String) view.getTag();
		String funName = res.getString(mMap.get(tag));
		String funSubName = res.getString(mSubMap.get(tag));
		TreeMap<String, String> map = new TreeMap<>();
		map.put("title", funName);
		map.put("definition", funSubName);
		
		// The lookup uses the same title and definition pair that would be saved, so a function
		// already in the recent list is not stored twice.
		if (!mRecentFunctionManager.containsFunction(map)) {
			mRecentFunctionManager.saveRecentFunction(funName, funSubName);
		}
		
		Bundle bundle = new Bundle();
		// The command carries the unlocalised key, such as "EDATE", not the displayed title.
		bundle.putString("type", tag);
		mListener.onCommand(mCommand, bundle);
		
		dismissDropDown(initDropDownTag());
	}
}
