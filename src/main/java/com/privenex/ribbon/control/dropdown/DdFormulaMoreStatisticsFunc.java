/*
 * Offers the statistics-category spreadsheet functions as subtitled buttons in a drop-down and
 * turns a tap into a formula-function command with the chosen name. onPanelControlClick must run
 * first. It creates the recent-function store, fills mMap and mSubMap from the
 * sheet_function_statistical arrays keyed by mFunNames, and pushes the drop-down. doLayoutDropDown
 * then builds the buttons from mMap in insertion order, with each view tagged by its name. onClick
 * uses that tag to find the title and subtitle strings, saves the pair to the store if it is not
 * yet present, passes the name to the listener, and closes the drop-down.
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

public class DdFormulaMoreStatisticsFunc extends RibbonDropDown implements View.OnClickListener {

    /**
     * Maps each function name to the string resource id of its button title, with iteration order
     * fixed by the order of insertion.
     */
    private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();
    /**
     * Maps each function name to the string resource id of its subtitle, with the same keys as
     * mMap.
     */
    private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<>();
    /**
     * Position links each name to its resources: for example "COUNT" at index 7 is paired with
     * entry 7 of both sheet_function_statistical arrays, so this array and those arrays must list
     * functions in the same order.
     */
    private String[] mFunNames = new String[]
            {"AVEDEV","AVERAGE","AVERAGEA","AVERAGEIF","AVERAGEIFS",
                    "CHISQ_TEST","CORREL","COUNT","COUNTA","COUNTBLANK",
                    "COUNTIF","COUNTIFS","DEVSQ","FISHER","FISHERINV",
                    "FORECAST","FREQUENCY","GAMMALN","GEOMEAN","GROWTH",
                    "HARMEAN","INTERCEPT","KURT","LARGE","LINEST",
                    "LOGEST","MAX","MAXA","MEDIAN","MIN",
                    "MINA","PEARSON","PERMUT","PROB","RSQ",
                    "SKEW","SLOPE","SMALL","STANDARDIZE","STDEVA",
                    "STDEVPA","STEYX","TREND","TRIMMEAN","VARA",
                    "VARPA"};
    /**
     * Assigned in onPanelControlClick; onClick uses it directly, so a click before that method has
     * run would hit a null field.
     */
    private RecentFunctionStore mRecentFunctionManager = null;


    public DdFormulaMoreStatisticsFunc() {
        super();
    }

    public DdFormulaMoreStatisticsFunc(RibbonControlStyle style) {
        super(style);
    }

    public static DdFormulaMoreStatisticsFunc createInstance(RibbonControlStyle style) {
        return new DdFormulaMoreStatisticsFunc(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_formula_more_category_statistics;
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
     * Reads both resource ids for key from the maps and tags the created view with key, which is
     * how onClick later knows which function was tapped.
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

        // Both branches visit the keys in insertion order; the version check exists because
        // Map.forEach is only available from API 24.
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
        // The tag is the name set in makeButton, e.g. "AVERAGE", and keys both maps.
        String key = (String) v.getTag();
        String title = res.getString(mMap.get(key));
        String definition = res.getString(mSubMap.get(key));

        // The title and definition pair is checked against the store before saving, so picking the
        // same function again does not record it twice.
        TreeMap<String, String> recentUsedItem = new TreeMap<>();
        recentUsedItem.put("title", title);
        recentUsedItem.put("definition", definition);
        if(!mRecentFunctionManager.containsFunction(recentUsedItem)) {
            mRecentFunctionManager.saveRecentFunction(title, definition);
        }

        Bundle v_data = new Bundle();
        // The function name, not the localized title, is sent under "type".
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

        // Created before the drop-down is pushed, so onClick can save recent functions.
        mRecentFunctionManager = new RecentFunctionStore(mContext);

        TypedArray funName = mContext.getResources().obtainTypedArray(R.array.sheet_function_statistical);
        TypedArray funSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_statistical_sub);

        // The loop bound comes from the resource array, so that array must hold at most as many
        // entries as mFunNames' forty-six names; on later clicks the same keys are put again and
        // the maps keep their size and order.
        final int length = funName.length();
        for(int i = 0; i < length; i++) {
            mMap.put(mFunNames[i], funName.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], funSubName.getResourceId(i, 0));
        }

        // The ids are copied out before recycling, because a recycled TypedArray must not be read.
        funName.recycle();
        funSubName.recycle();

        pushDropDown(v);
    }

}
