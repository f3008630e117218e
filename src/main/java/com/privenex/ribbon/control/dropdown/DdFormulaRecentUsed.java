/*
 * Lists the functions held in the recent-function store as a drop-down and sends the tapped one as
 * a formula-function command. initCommand creates the store and loads its list. doLayoutDropDown
 * turns each stored title and definition into a subtitled button and remembers the panel box it
 * filled. updateDropDownState reloads the list and rebuilds the buttons when their number no
 * longer matches the stored count. Buttons here take literal text, not resource ids, because
 * entries come from the store rather than from resource arrays.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;
import java.util.TreeMap;

import app.dalvivan.RecentFunctionStore;

public class DdFormulaRecentUsed extends RibbonDropDown implements View.OnClickListener {

    private RecentFunctionStore mRecentFunctionManager = null;
    private ArrayList<TreeMap<String, String>> mRecentList = new ArrayList<>();
    private RibbonPanelBox mRibbonPanelBox = null;

    public DdFormulaRecentUsed() {
        super();
    }

    public DdFormulaRecentUsed(RibbonControlStyle style) {
        super(style);
    }

    public static DdFormulaRecentUsed createInstance(RibbonControlStyle style) {
        return new DdFormulaRecentUsed(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_formula_recent_used;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_function_recent;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // mIsRibbonBar picks the bar style; in every other case the panel style is used.
        if(mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected String initCommand() {
        // Loading the store inside initCommand fills mRecentList during control setup, before
        // doLayoutDropDown reads it.
        mRecentFunctionManager = new RecentFunctionStore(mContext);
        mRecentList = mRecentFunctionManager.getDalviVan();

        return CommandIds.FORMULA_FUNCTION;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    /**
     * The title text is also the view tag, so onClick forwards the stored title string as the
     * command's "type".
     */
    private void makeButton(RibbonPanelBox rpb, String text, String subtile) {
        RibbonButton button = RibbonButton.createInstance(RibbonControlStyle.PANEL_SUBTITLE);
        button.setText(text);
        button.setSubtitleText(subtile);
        button.setOnClickListener(this);
        button.createRibbonControl(mContext, (ViewGroup)rpb.getBoxView(), null);
        button.getView().setTag(text);
        rpb.addRibbonControl(button);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox anchor) {

        final int length = mRecentList.size();
        // Each stored item is read through the "title" and "definition" keys, which match the map
        // the category drop-downs check the store with before saving.
        for(TreeMap<String, String> item : mRecentList) {
            makeButton(anchor, item.get("title"), item.get("definition"));
        }

        // Kept so that updateDropDownState can count and rebuild the buttons in the same box; it
        // stays null until the first layout.
        mRibbonPanelBox = anchor;
    }

    @Override
    public void onClick(View v) {
        String name = (String) v.getTag();

        Bundle v_data = new Bundle();
        v_data.putString("type", name);
        mListener.onCommand(mCommand, v_data);

        dismissDropDown(initDropDownTag());
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void updateDropDownState() {
        // Compares only counts: for example, 3 buttons against 4 stored items clears the box and
        // lays it out again, while a change that leaves both at 4 keeps the old buttons in place.
        mRecentList = mRecentFunctionManager.getDalviVan();
        final int recentItemCount = ((ViewGroup)mRibbonPanelBox.getBoxView()).getChildCount();
        if(recentItemCount != mRecentList.size()) {
            clearDropDown();
            doLayoutDropDown(mRibbonPanelBox);
        }
    }

}
