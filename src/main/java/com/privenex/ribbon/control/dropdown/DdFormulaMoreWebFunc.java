/*
 * Presents the web-category spreadsheet functions as a drop-down of subtitled buttons and sends
 * the chosen function's name as a command. onPanelControlClick creates the recent-function store
 * and fills mMap and mSubMap from the sheet_function_web arrays, keyed by mFunNames. It then
 * pushes the drop-down, and doLayoutDropDown builds the buttons in insertion order. onClick maps a
 * button's tag back to its strings, saves a new pair to the store, notifies the listener with
 * mCommand, and dismisses the drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import app.dalvivan.RecentFunctionStore;

public class DdFormulaMoreWebFunc extends RibbonDropDown implements View.OnClickListener {

    /**
     * Maps each function name to its title string resource id, in the order of mFunNames.
     */
    private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();
    /**
     * Maps each function name to its subtitle string resource id.
     */
    private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<>();
    /**
     * Only two names are listed, so the sheet_function_web array may hold at most two entries;
     * entry 0 pairs with "ENCODEURL" and entry 1 with "FILTERXML".
     */
    private String[] mFunNames = new String[] {"ENCODEURL", "FILTERXML"};
    /**
     * Set in onPanelControlClick and used by onClick without a null check.
     */
    private RecentFunctionStore mRecentFunctionManager = null;


    public DdFormulaMoreWebFunc() {
        super();
    }

    public DdFormulaMoreWebFunc(RibbonControlStyle style) {
        super(style);
    }

    public static DdFormulaMoreWebFunc createInstance(RibbonControlStyle style) {
        return new DdFormulaMoreWebFunc(style);
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    /**
     * The view tag, set once the view has been created, is the function name that onClick reads.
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
        // Both paths visit keys in insertion order; Map.forEach is used only where API 24 or later
        // provides it.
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
        // The tag is a function name such as "ENCODEURL" and is the key into both maps.
        String key = (String) v.getTag();
        String title = res.getString(mMap.get(key));
        String definition = res.getString(mSubMap.get(key));

        // The pair is saved only if the store does not already contain it.
        TreeMap<String, String> recentUsedItem = new TreeMap<>();
        recentUsedItem.put("title", title);
        recentUsedItem.put("definition", definition);
        if(!mRecentFunctionManager.containsFunction(recentUsedItem)) {
            mRecentFunctionManager.saveRecentFunction(title, definition);
        }

        Bundle v_data = new Bundle();
        // The listener receives the function name under "type".
        v_data.putString("type", key);
        mListener.onCommand(mCommand, v_data);

        dismissDropDown(mContainerDialogTag);
    }

    @Override
    protected void onPanelControlClick(View v) {

        // Created here so it exists before any button click reaches onClick.
        mRecentFunctionManager = new RecentFunctionStore(mContext);

        TypedArray funName = mContext.getResources().obtainTypedArray(R.array.sheet_function_web);
        TypedArray funSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_web_sub);

        // Any array longer than mFunNames would throw ArrayIndexOutOfBoundsException here; putting
        // the same keys again on a later click leaves both maps unchanged in size and order.
        final int length = funName.length();
        for(int i = 0; i < length; i++) {
            mMap.put(mFunNames[i], funName.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], funSubName.getResourceId(i, 0));
        }

        funName.recycle();
        funSubName.recycle();

        pushDropDown(v);
    }

}
