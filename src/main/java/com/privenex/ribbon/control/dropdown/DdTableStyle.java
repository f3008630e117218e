/*
 * Shows the table style gallery as a four-column grid of thumbnails, whose properties come from
 * getTableStyle and whose images come from getStyleThumbnailList for "table". A grid click parses
 * the chosen property as an integer and sends it as "type" in the TABLE_STYLE command. Each state
 * update compares the four TABLE_STYLE_OPTION flags with those last recorded and rebuilds the
 * thumbnails when any of them differs, then marks the current style read from the TABLE_STYLE
 * properties. The first update only records the flags and does not rebuild.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class DdTableStyle extends DdThumbnailListDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

    private RibbonGridRecyclerView mGridTableStyle;
    /**
     * Handed to the grid through setGridPropertyList; when the options change it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<String> mTableStylePropertyList = new ArrayList<>();
    private ArrayList<Drawable> mTableStyleResourceList = new ArrayList<>();
    /**
     * False until the first updateDropDownState records the option flags; from then on the four
     * flags below hold the last options seen.
     */
    private boolean mInitTableStyleOption = false;
    private boolean mTableStyleOptionFirstRow = false;
    private boolean mTableStyleOptionLastRow = false;
    private boolean mTableStyleOptionStripesRow = false;
    private boolean mTableStyleOptionFirstColumn = false;

    private final int TABLE_STYLE_COUNT = 24;

    public DdTableStyle() {
    }

    public DdTableStyle(RibbonControlStyle _rcsStyle) {
        super(_rcsStyle);
    }

    public static DdTableStyle createInstance(RibbonControlStyle _rcsStyle) {
        return new DdTableStyle(_rcsStyle);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox _rpbPanel) {
        _rpbPanel.addSeparator(true);

        mTableStylePropertyList.addAll(Arrays.asList(getTableStyle()));
        mTableStyleResourceList = getStyleThumbnailList("table", mTableStylePropertyList);

        mGridTableStyle = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_CUSTOM_SIZE_ICON);
        mGridTableStyle.setItemClickListener(this);
        mGridTableStyle.setRibbonGridRecyclerViewSpanCount(4);
        mGridTableStyle.setGridPropertyList(mTableStylePropertyList);
        mGridTableStyle.setGridResourceList(mTableStyleResourceList);
        mGridTableStyle.setIconSize(76, 65);
        mGridTableStyle.createRibbonControl(mContext, (ViewGroup) _rpbPanel.getBoxView(), null);
        _rpbPanel.addRibbonControl(mGridTableStyle);
    }

    /**
     * Supplies the style identifiers shown in the grid; each is expected to be a decimal string,
     * because onItemClicked parses it as an integer and updateDropDownState matches it against
     * Integer.toString.
     */
    protected String[] getTableStyle() {
        return null;
    }

    @Override
    protected String initCommand() {
        return CommandIds.TABLE_STYLE;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_tablestyle;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if(mIsRibbonBar)
            return RibbonControlStyle.BAR;
        else return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_style;
    }

    @Override
    public void onItemClicked(String property) {
        dismissDropDown(initDropDownTag());
        Bundle bundle = new Bundle();
        // The property string becomes the style number, so an item "7" is sent as type 7; a
        // non-numeric property would throw NumberFormatException here.
        bundle.putInt("type", Integer.parseInt(property));
        mListener.onCommand(mCommand, bundle);
    }

    @Override
    protected void onOrientationChanged() {
        super.onOrientationChanged();
        // The grid refresh is posted to run after the current orientation handling, and the null
        // check covers an orientation change before the dropdown has been laid out.
        new Handler().post(() -> {
            if(mGridTableStyle!=null)
                mGridTableStyle.notifyGridListDataSetChanged();
        });
    }

    @Override
    protected void onPanelControlClick(View _panelControlView) {
        createDropDown(_panelControlView);
    }

    @Override
    protected void onRibbonControlClick(View _rbcView) {
        createDropDown(_rbcView);
    }

    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(CommandIds.TABLE_STYLE_OPTION);
        if(bundle == null)
            return;

        boolean isChangedGridList = false;
        // On the first pass the flags are only recorded, so isChangedGridList stays false and the
        // grid is not rebuilt.
        if(mInitTableStyleOption == false) {

            mTableStyleOptionFirstRow = bundle.getBoolean("table-first-row", false);
            mTableStyleOptionLastRow = bundle.getBoolean("table-last-row", false);
            mTableStyleOptionStripesRow = bundle.getBoolean("table-stripes-row", false);
            mTableStyleOptionFirstColumn = bundle.getBoolean("table-first-column", false);
            mInitTableStyleOption = true;
        }
        else {
            // compared against the options last recorded
            isChangedGridList = mTableStyleOptionFirstRow != bundle.getBoolean("table-first-row")
                    || mTableStyleOptionLastRow != bundle.getBoolean("table-last-row")
                    || mTableStyleOptionStripesRow != bundle.getBoolean("table-stripes-row")
                    || mTableStyleOptionFirstColumn != bundle.getBoolean("table-first-column");

            if(isChangedGridList) {
                mTableStyleOptionFirstRow = bundle.getBoolean("table-first-row", false);
                mTableStyleOptionLastRow = bundle.getBoolean("table-last-row", false);
                mTableStyleOptionStripesRow = bundle.getBoolean("table-stripes-row", false);
                mTableStyleOptionFirstColumn = bundle.getBoolean("table-first-column", false);
                // Any single flag change, such as "table-first-row" going from false to true,
                // rebuilds both the property and thumbnail lists and hands them back to the grid
                // before it is refreshed.
                mTableStyleResourceList.clear();
                mTableStylePropertyList.clear();
                mTableStylePropertyList.addAll(Arrays.asList(getTableStyle()));
                mTableStyleResourceList = getStyleThumbnailList("table", mTableStylePropertyList);
                mGridTableStyle.setRibbonGridRecyclerViewSpanCount(4);
                mGridTableStyle.setGridResourceList(mTableStyleResourceList);
                mGridTableStyle.setGridPropertyList(mTableStylePropertyList);
                mGridTableStyle.notifyGridListDataSetChanged();
            }
        }

        bundle = mListener.getProperties(mCommand);
        if(bundle == null)
            return;

        // The style number is turned into the same decimal string form as the grid properties, so
        // a "type" of 3 selects item "3"; a missing "type" selects "0".
        String nCurTableStyle = Integer.toString(bundle.getInt("type"));
        mGridTableStyle.setSelectedItem(nCurTableStyle);
        mGridTableStyle.notifyGridListDataSetChanged();
    }
}
