/*
 * Builds one 7-column thumbnail grid that shows either 42 shape quick styles or 21 line quick
 * styles. The list depends on which command the listener reports as enabled, and shape takes
 * priority. doLayoutDropDown prepares both lists, loads one into the grid and records the choice
 * in mType. updateDropDownState repeats that choice, refreshes the grid and selects the listener's
 * current "value". A click sends the clicked number to the shape command or to LINE_QUICK_STYLE,
 * according to mType.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdShapeQuickStyle extends DdThumbnailListDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

    /**
     * Property lists hold 1-based numbers as strings, and the thumbnail lists are built from
     * 0-based indices, so property "1" pairs with thumbnail "0".
     */
    private ArrayList<String> mShapeQuickStylePropertyList = new ArrayList<String>();
    private ArrayList<Drawable> mShapeQuickStyleResourceList = new ArrayList<Drawable>();

    private ArrayList<String> mLineQuickStylePropertyList = new ArrayList<String>();
    private ArrayList<Drawable> mLineQuickStyleResourceList = new ArrayList<Drawable>();

    private RibbonGridRecyclerView mGridShapeQuickStyle;

    private final int LINE_COUNT = 21;
    private final int SHAPE_COUNT = 42;

    /**
     * Either "shape" or "line"; it stays unset if neither command was enabled when
     * doLayoutDropDown ran.
     */
    private String mType;

    public DdShapeQuickStyle() {
        super();
    }

    public DdShapeQuickStyle(RibbonControlStyle style) {
        super(style);
    }

    public static DdShapeQuickStyle createInstance(RibbonControlStyle style) {
        return new DdShapeQuickStyle(style);
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        {
            ArrayList<String> colorList = new ArrayList<String>();
            // Example: i = 0 adds thumbnail index "0" and property "1"; the last pass, i = 41,
            // adds "41" and "42".
            for (int i = 0; i < SHAPE_COUNT; i++) {
                colorList.add(Integer.toString(i));
                mShapeQuickStylePropertyList.add(Integer.toString(i + 1));
            }
            mShapeQuickStyleResourceList = getStyleThumbnailList("shape", colorList);

            // Cleared so the line thumbnails are requested for indices 0 to 20 only.
            colorList.clear();
            for (int i = 0; i < LINE_COUNT; i++) {
                colorList.add(Integer.toString(i));
                mLineQuickStylePropertyList.add(Integer.toString(i + 1));
            }
            mLineQuickStyleResourceList = getStyleThumbnailList("line", colorList);
        }

        mGridShapeQuickStyle = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mGridShapeQuickStyle.setItemClickListener(this);
        // Seven columns give 6 rows for 42 shapes and 3 rows for 21 lines.
        mGridShapeQuickStyle.setRibbonGridRecyclerViewSpanCount(7);

        // Shape wins when both commands are enabled; if neither is enabled, the grid gets no lists
        // here.
        if (mListener.getEnabled(mCommand)) {
            mType = "shape";
            mGridShapeQuickStyle.setGridPropertyList(mShapeQuickStylePropertyList);
            mGridShapeQuickStyle.setGridResourceList(mShapeQuickStyleResourceList);
        } else if (mListener.getEnabled(CommandIds.LINE_QUICK_STYLE)) {
            mType = "line";
            mGridShapeQuickStyle.setGridPropertyList(mLineQuickStylePropertyList);
            mGridShapeQuickStyle.setGridResourceList(mLineQuickStyleResourceList);
        }

        // No listener is passed to the grid; clicks reach onItemClicked through
        // setItemClickListener(this).
        mGridShapeQuickStyle.createRibbonControl(mContext,(ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mGridShapeQuickStyle);
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_QUICK_STYLE;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_shape_style;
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
    protected int initTextResource() {
        return R.string.ribbon_shape_style;
    }

    @Override
    protected void onRibbonControlClick(View controlView) {
        createDropDown(controlView);
    }

    @Override
    protected void onPanelControlClick(View controlView) {
        createDropDown(controlView);
    }

    @Override
    protected void onQATControlClick(View controlView) {
        createDropDown(controlView);
    }

    /**
     * Property is the 1-based string from the grid; for example, "5" is sent as int value 5 to
     * whichever command mType names.
     */
    @Override
    public void onItemClicked(String property) {
        dismissDropDown(initDropDownTag());

        Bundle ThumbnailError = new Bundle();
        int index = Integer.parseInt(property);
        ThumbnailError.putInt("value", index);

        if (mType.equalsIgnoreCase("shape")) {
            mListener.onCommand(mCommand, ThumbnailError);
        } else { // line style
            mListener.onCommand(CommandIds.LINE_QUICK_STYLE, ThumbnailError);
        }
    }

    @Override
    protected void updateDropDownState() {
        // Uses the same priority as doLayoutDropDown; if neither command is enabled, the grid is
        // left untouched and no selection is made.
        if (mListener.getEnabled(mCommand)) {
            mType = "shape";
            mGridShapeQuickStyle.setGridPropertyList(mShapeQuickStylePropertyList);
            mGridShapeQuickStyle.setGridResourceList(mShapeQuickStyleResourceList);

        } else if (mListener.getEnabled(CommandIds.LINE_QUICK_STYLE)) {
            mType = "line";
            mGridShapeQuickStyle.setGridPropertyList(mLineQuickStylePropertyList);
            mGridShapeQuickStyle.setGridResourceList(mLineQuickStyleResourceList);

        } else {
            return;
        }

        // Tells the grid to redraw, since the lists may have been swapped between shape and line.
        mGridShapeQuickStyle.notifyGridListDataSetChanged();

        final Bundle property;
        if (mType.equalsIgnoreCase("shape")) {
            property = mListener.getProperties(mCommand);
        } else if (mType.equalsIgnoreCase("line")) {
            property = mListener.getProperties(CommandIds.LINE_QUICK_STYLE);
        } else {
            return;
        }

        if (property == null) {
            return;
        }

        // getInt returns 0 for a missing key, and "0" matches no property because the lists start
        // at "1".
        mGridShapeQuickStyle.setSelectedItem(Integer.toString(property.getInt("value")));
    }

    @Override
    public void updateState() {
        // Enables the ribbon button when either command is enabled, because one grid serves both.
        mRibbonControlView.setEnabled(mListener.getEnabled(mCommand) || mListener.getEnabled(CommandIds.LINE_QUICK_STYLE));
    }
}
