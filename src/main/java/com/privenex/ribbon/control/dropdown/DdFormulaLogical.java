/*
 * Shows the logical spreadsheet functions as subtitled buttons and inserts the one chosen.
 * initCommand builds the function-to-resource maps and the recent-function store. doLayoutDropDown
 * creates a button per map entry, tagged with the function name. onClick turns that tag back into
 * strings, records the function as recent if it is new, sends INSERT_FUNCTION and closes the
 * drop-down. All three depend on initCommand having run first, with mContext set.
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

public class DdFormulaLogical extends RibbonDropDown implements View.OnClickListener {
	
	/**
	 * Both maps keep insertion order, so the buttons follow the order of mFunNames.
	 */
	private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<String, Integer>();
	private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<String, Integer>();
	private String[] mFunNames = {"AND", "FALSE", "IF", "IFERROR", "NOT", "OR", "TRUE"};
	private RecentFunctionStore mRecentFunctionManager = null;
	
	public DdFormulaLogical() {
		
	}
	
	public DdFormulaLogical(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}
	
	static public DdFormulaLogical createInstance(RibbonControlStyle controlStyle) {
		return new DdFormulaLogical(controlStyle);
	}
	
	@Override
	protected String initCommand() {
		
		mRecentFunctionManager = new RecentFunctionStore(mContext);
		
		TypedArray funName = mContext.getResources().obtainTypedArray(R.array.sheet_function_logical);
		TypedArray funSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_logical_sub);
		
		int size = funName.length();
		for(int i = 0; i < size; i++) {
			// The loop pairs resource entries with names by position: i = 2 gives "IF" the third
			// title and subtitle, and i = 4 gives "NOT" the fifth. It assumes mFunNames and the
			// subtitle array each have at least funName.length() entries; an entry that is not a
			// resource becomes id 0.
			mMap.put(mFunNames[i], funName.getResourceId(i, 0));
			mSubMap.put(mFunNames[i], funSubName.getResourceId(i, 0));
		}
		
		// Only the resource ids are kept, so both TypedArrays can be recycled here.
		funName.recycle();
		funSubName.recycle();
		
		return CommandIds.INSERT_FUNCTION;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_function_logic;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.dm_function_logical;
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
			// On API 24 and above Map.forEach is used; older levels iterate a copy of the key set.
			// Both keep insertion order.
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
		// The name tag is the only link onClick has from the tapped view back to its map entries.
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
		
		// The same title and definition pair is checked and saved, so choosing a function again
		// does not duplicate it in the recent list.
		if (!mRecentFunctionManager.containsFunction(map)) {
			mRecentFunctionManager.saveRecentFunction(funName, funSubName);
		}
		
		Bundle bundle = new Bundle();
		// The command carries the function key itself, such as "IFERROR", under "type".
		bundle.putString("type", tag);
		mListener.onCommand(mCommand, bundle);
		
		// Dismissal comes last, after the recent list and the command have both been handled.
		dismissDropDown(initDropDownTag());
	}
}
