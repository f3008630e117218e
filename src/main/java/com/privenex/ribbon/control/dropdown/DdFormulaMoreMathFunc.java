/*
 * Lists the math-category spreadsheet functions in a drop-down and sends the tapped function's
 * name as a formula-function command. The flow takes three steps, in this order. First, a
 * panel-control click runs onPanelControlClick, which creates the recent-function store, fills
 * mMap and mSubMap from the sheet_function_math arrays using mFunNames as keys, and pushes the
 * drop-down. Then doLayoutDropDown creates one subtitled button per key in insertion order,
 * tagging each view with its name. Finally, onClick resolves that tag back to its title and
 * subtitle strings, saves them as a recent function when they are new, notifies the listener, and
 * dismisses the drop-down.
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

public class DdFormulaMoreMathFunc extends RibbonDropDown implements View.OnClickListener {

    /**
     * Maps each function name to a title string resource id; because it is a LinkedHashMap, the
     * buttons appear in the order of mFunNames.
     */
    private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();
    /**
     * Maps each function name to its subtitle string resource id and shares every key with mMap.
     */
    private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<>();
    /**
     * Names are matched to the resource arrays by position: for example index 0, "ABS", takes
     * entry 0 of sheet_function_math and of sheet_function_math_sub.
     */
    private String[] mFunNames = new String[]
            {"ABS","ACOS","ACOSH","ASIN","ASINH","ATAN",
                    "ATAN2","ATANH","CEILING","COMBIN","COS","COSH",
                    "DEGREES","EVEN","EXP","FACT","FACTDOUBLE","FLOOR",
                    "GCD","INT","LCM","LN","LOG","LOG10",
                    "MDETERM","MINVERSE","MMULT","MOD","MROUND","MULTINOMIAL",
                    "ODD","PI","POWER","PRODUCT","QUOTIENT","RADIANS",
                    "RAND","RANDBETWEEN","ROMAN","ROUND","ROUNDDOWN","ROUNDUP",
                    "SERIESSUM","SIGN","SIN","SINH","SQRT","SQRTPI",
                    "SUBTOTAL","SUM","SUMIF","SUMIFS","SUMPRODUCT","SUMSQ",
                    "SUMX2MY2","SUMX2PY2","SUMXMY2","TAN","TANH","TRUNC"};
    /**
     * Stays null until onPanelControlClick runs; onClick calls it without a null check.
     */
    private RecentFunctionStore mRecentFunctionManager = null;

    public DdFormulaMoreMathFunc() {
        super();
    }

    public DdFormulaMoreMathFunc(RibbonControlStyle style) {
        super(style);
    }

    public static DdFormulaMoreMathFunc createInstance(RibbonControlStyle style) {
        return new DdFormulaMoreMathFunc(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_formula_more_category_math;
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
     * Uses the resource ids stored under key for the text and subtitle; the view tag is set after
     * createRibbonControl, because only then does getView return the button's view.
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

        // On API 24 and later Map.forEach is used; both branches walk keys in insertion order, so
        // the button order is the same either way.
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
        // The tag holds the function name set in makeButton, such as "ROUND".
        String key = (String) v.getTag();
        String title = res.getString(mMap.get(key));
        String definition = res.getString(mSubMap.get(key));

        // Title and definition go into a map under fixed keys so the store can check for an
        // existing entry before saving, which keeps one function from being recorded twice.
        TreeMap<String, String> recentUsedItem = new TreeMap<>();
        recentUsedItem.put("title", title);
        recentUsedItem.put("definition", definition);
        if(!mRecentFunctionManager.containsFunction(recentUsedItem)) {
            mRecentFunctionManager.saveRecentFunction(title, definition);
        }

        Bundle v_data = new Bundle();
        // The command carries the function name, not the display title, under the "type" key.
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

        // Made before pushDropDown so that onClick, which runs later, has a store to write to.
        mRecentFunctionManager = new RecentFunctionStore(mContext);

        TypedArray funName = mContext.getResources().obtainTypedArray(R.array.sheet_function_math);
        TypedArray funSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_math_sub);

        // Indexing mFunNames by the resource array's length requires that array to have no more
        // entries than mFunNames' sixty names; putting the same keys again on a later click leaves
        // the map size and order unchanged.
        final int length = funName.length();
        for(int i = 0; i < length; i++) {
            mMap.put(mFunNames[i], funName.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], funSubName.getResourceId(i, 0));
        }

        // Recycled only after every id has been copied out, since a recycled TypedArray must not
        // be read again.
        funName.recycle();
        funSubName.recycle();

        pushDropDown(v);
    }

}
