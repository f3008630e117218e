/*
 * Shows the information-category spreadsheet functions as a drop-down of subtitled buttons and
 * turns a tap into a formula-function command. On a panel-control click, onPanelControlClick fills
 * mMap and mSubMap from two resource arrays keyed by the names in mFunNames, then pushes the
 * drop-down. doLayoutDropDown then builds one button per map entry in insertion order. Each
 * button's view tag is its function name. onClick reads that tag, saves the title and subtitle to
 * the recent-function store if they are not already there, sends the name to the listener, and
 * closes the drop-down.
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

public class DdFormulaMoreInformationFunc extends RibbonDropDown implements View.OnClickListener {

    /**
     * Maps each function name to the string resource id of its button title; insertion order
     * follows mFunNames and decides the order of the buttons.
     */
    private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();
    /**
     * Holds the same keys as mMap, each mapped to the string resource id shown as that button's
     * subtitle.
     */
    private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<>();
    /**
     * Entry i pairs with entry i of both resource arrays read in onPanelControlClick, so changing
     * the order here without changing the arrays attaches the wrong labels to names.
     */
    private String[] mFunNames = new String[] {"CELL", "ERROR_TYPE", "INFO", "ISBLANK", "ISERR", "ISERROR", "ISEVEN", "ISLOGICAL", "ISNA", "ISNONTEXT", "ISNUMBER", "ISODD", "ISREF", "ISTEXT", "N", "NA", "TYPE"};
    /**
     * Set in onPanelControlClick, so onClick depends on that method having run first.
     */
    private RecentFunctionStore mRecentFunctionManager = null;


    public DdFormulaMoreInformationFunc() {
        super();
    }

    public DdFormulaMoreInformationFunc(RibbonControlStyle style) {
        super(style);
    }

    public static DdFormulaMoreInformationFunc createInstance(RibbonControlStyle style) {
        return new DdFormulaMoreInformationFunc(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_information;
    }

    @Override
    protected int initIconResource() {
        return -1;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.BAR;
    }

    @Override
    protected String initCommand() {
        return CommandIds.FORMULA_FUNCTION;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    /**
     * Builds one subtitled button for key and adds it to rpb; the tag is set after the view exists
     * and is what onClick reads back to know which function was chosen.
     */
    private void makeButton(RibbonPanelBox rpb, String key) {
        RibbonButton button = RibbonButton.createInstance(RibbonControlStyle.PANEL_SUBTITLE);
        button.setTextResource(mMap.get(key));
        button.setSubtitleResource(mSubMap.get(key));
        button.setOnClickListener(this);
        button.createRibbonControl(mContext, (ViewGroup)rpb.getBoxView(), null);
        button.getView().setTag(key);
        rpb.addRibbonControl(button);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox anchor) {

        // Map.forEach needs API 24; the keySet loop below it visits the same keys in the same
        // insertion order on older platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMap.forEach((key, value) -> {
                makeButton(anchor, key);
            });
        } else {
            for (String key : mMap.keySet()) {
                makeButton(anchor, key);
            }
        }
    }

    @Override
    public void onClick(View v) {

        Resources res = mContext.getResources();
        // The tag is the function name set in makeButton, e.g. "ISBLANK", which is also the key
        // into both maps.
        String key = (String) v.getTag();
        String title = res.getString(mMap.get(key));
        String definition = res.getString(mSubMap.get(key));

        // Built with the same two keys the store is checked against, so a function already saved
        // is not added a second time.
        TreeMap<String, String> recentUsedItem = new TreeMap<>();
        recentUsedItem.put("title", title);
        recentUsedItem.put("definition", definition);
        if(!mRecentFunctionManager.containsFunction(recentUsedItem)) {
            mRecentFunctionManager.saveRecentFunction(title, definition);
        }

        Bundle v_data = new Bundle();
        // The listener gets the function name under "type", not the localized title.
        v_data.putString("type", key);
        mListener.onCommand(mCommand, v_data);

        dismissDropDown(mContainerDialogTag);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {

        // Created here, before pushDropDown, so the store exists by the time a button click
        // reaches onClick.
        mRecentFunctionManager = new RecentFunctionStore(mContext);

        TypedArray funName = mContext.getResources().obtainTypedArray(R.array.sheet_function_information);
        TypedArray funSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_information_sub);

        // The loop runs to the resource array's length, so that array must not hold more entries
        // than mFunNames or the index throws ArrayIndexOutOfBoundsException; repeated clicks put
        // the same keys again, which leaves the map size and order unchanged.
        final int length = funName.length();
        for(int i = 0; i < length; i++) {
            mMap.put(mFunNames[i], funName.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], funSubName.getResourceId(i, 0));
        }

        // Both TypedArrays are recycled once their ids are copied into the maps; they must not be
        // read after this point.
        funName.recycle();
        funSubName.recycle();

        pushDropDown(v);
    }

}
