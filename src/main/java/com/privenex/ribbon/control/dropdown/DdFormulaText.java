/*
 * Builds a drop-down of text spreadsheet functions. initCommand loads two parallel typed-array
 * resources into two insertion-ordered maps keyed by function name. doLayoutDropDown then makes
 * one subtitled button per map entry, and onClick reads the clicked button's tag to look up both
 * strings again. A click records the function in the recent-function store if it is not already
 * there, sends the command with the name as "type" and closes the drop-down. initCommand must run
 * before layout or clicks, since it fills both maps and creates the store.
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

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import app.dalvivan.RecentFunctionStore;

public class DdFormulaText extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Function name to title string resource id; LinkedHashMap keeps mFunNames order, so the
	 * buttons appear in that order.
	 */
	private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();
	/**
	 * Same keys, mapped to the description string resource id that is shown as the button
	 * subtitle.
	 */
	private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<>();

	/**
	 * Keys for both maps, matched to the resource arrays by index: name i pairs with element i of
	 * each typed array.
	 */
	private String[] mFunNames =
	{
			"ASC", "CHAR", "CLEAN", "CODE",
			"CONCATENATE", "DOLLAR", "EXACT", "FIND",
			"FIXED", "LEFT", "LEFTB", "LEN",
			"LOWER", "MID", "PROPER", "REPLACE",
			"REPT", "RIGHT", "SEARCH", "SUBSTITUTE",
			"T", "TEXT", "TRIM", "UPPER",
			"VALUE"
	};

	/**
	 * Created in initCommand and used only by onClick to check and save recent functions.
	 */
	private RecentFunctionStore mRecentFunctionManager = null;

	public DdFormulaText()
	{
		super();
	}

	public DdFormulaText(RibbonControlStyle style)
	{
		super(style);
	}

	public static DdFormulaText createInstance(RibbonControlStyle style)
	{
		return new DdFormulaText(style);
	}

	@Override
	protected String initCommand()
	{
		mRecentFunctionManager = new RecentFunctionStore(mContext);
		TypedArray typedName = mContext.getResources().obtainTypedArray(R.array.sheet_function_text);
		TypedArray typedSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_text_sub);

		// The title array's length drives the loop, so mFunNames needs at least that many names,
		// and the sub array at least that many elements.
		int length = typedName.length();
		for (int i = 0; i < length; i++) {
			// A repeated name would overwrite its earlier entry and yield one button, not two.
			mMap.put(mFunNames[i], typedName.getResourceId(i, 0));
			mSubMap.put(mFunNames[i], typedSubName.getResourceId(i, 0));
		}
		// Both arrays are released once their ids are copied into the maps and must not be read
		// afterwards.
		typedName.recycle();
		typedSubName.recycle();

		return CommandIds.FORMULA_TEXT;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_text;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_function_text;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if (mIsRibbonBar)
		{
			return RibbonControlStyle.BAR;
		}
		else
		{
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected void onRibbonControlClick(View v)
	{
		createDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v)
	{
		createDropDown(v);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panel)
	{
        // Map.forEach needs API 24 (N); older versions walk keySet instead, and both visit keys in
        // insertion order, so the buttons come out the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
			mMap.forEach((s, integer) -> makeButton(panel, s));
        }
        else
        {
            Iterator<String> it = mMap.keySet().iterator();
            while (it.hasNext()) {
				makeButton(panel, it.next().toString());
            }
        }
	}

	/**
	 * No listener is passed to createRibbonControl because clicks reach this class through
	 * setOnClickListener.
	 */
	private void makeButton(RibbonPanelBox panel, String key)
	{
		RibbonButton button  = RibbonButton.createInstance(RibbonControlStyle.PANEL_SUBTITLE);
		button.setTextResource(mMap.get(key));
		button.setSubtitleResource(mSubMap.get(key));
		button.setOnClickListener(this);
		button.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
		// The tag is the map key; onClick casts it back to String to find both resource ids.
		button.getView().setTag(key);
		panel.addRibbonControl(button);
	}

	@Override
	public void onClick(View v) {
		Resources res = mContext.getResources();

		String curType = (String) v.getTag();
		String curTitle = res.getString(mMap.get(curType));
		String curDefinition = res.getString(mSubMap.get(curType));
		// The title and definition are put in the two-key form passed to containsFunction. They
		// are saved only when that check returns false, so a repeat click does not save the
		// function twice.
		TreeMap<String, String> curItem= new TreeMap<String, String>();
		curItem.put("title", curTitle);
		curItem.put("definition", curDefinition);

		if( mRecentFunctionManager.containsFunction(curItem) == false ) {
			mRecentFunctionManager.saveRecentFunction(curTitle, curDefinition);
		}

		Bundle item = new Bundle();
		// "type" carries the function name, for example "LEFT", with mCommand set from initCommand
		// to FORMULA_TEXT.
		item.putString("type", curType);
		mListener.onCommand(mCommand, item);
		dismissDropDown(initDropDownTag());

	}


}
