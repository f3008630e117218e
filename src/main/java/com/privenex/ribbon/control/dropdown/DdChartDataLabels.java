/*
 * Builds a ribbon dropdown of chart data-label placement buttons in seven chart-family groups and
 * keeps it in step with the current chart. doLayoutDropDown creates every toggle button up front
 * and tags each view with a CHART_DATA_LABEL_TYPE ordinal. onClick dismisses the dropdown and
 * sends that ordinal as the integer "type" of the dropdown's command. updateDropDownState reads
 * the listener's properties for the same command and hides every group. It then shows only the
 * buttons of the family named by "type" whose keys appear in "sub-type", and selects the one whose
 * ordinal equals "value". Both paths share the button fields, so layout must come first.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

/**
 * The dropdown is its own click listener for every inner button, so any view wired to this
 * listener must carry an Integer tag for onClick's cast to succeed.
 */
public class DdChartDataLabels extends RibbonDropDown implements View.OnClickListener {

    /**
     * One field per button. Each is filled by the matching create method and read by the matching
     * update method, and stays null until doLayoutDropDown has run.
     */
    RibbonToggleButton mTbColumnChartDataLabelHide;
    RibbonToggleButton mTbColumnChartDataLabelOutside;
    RibbonToggleButton mTbColumnChartDataLabelAxesSide;
    RibbonToggleButton mTbColumnChartDataLabelInside;
    RibbonToggleButton mTbColumnChartDataLabelCenter;
    /**
     * Bar-chart group, mirroring the five column placements.
     */
    RibbonToggleButton mTbBarChartDataLabelHide;
    RibbonToggleButton mTbBarChartDataLabelOutside;
    RibbonToggleButton mTbBarChartDataLabelAxesSide;
    RibbonToggleButton mTbBarChartDataLabelInside;
    RibbonToggleButton mTbBarChartDataLabelCenter;
    /**
     * Line-chart group, six buttons with side and top/bottom placements instead of inside and
     * outside.
     */
    RibbonToggleButton mTbLineChartDataLabelHide;
    RibbonToggleButton mTbLineChartDataLabelLeft;
    RibbonToggleButton mTbLineChartDataLabelRight;
    RibbonToggleButton mTbLineChartDataLabelTop;
    RibbonToggleButton mTbLineChartDataLabelBottom;
    RibbonToggleButton mTbLineChartDataLabelCenter;
    /**
     * Pie-chart group, four buttons.
     */
    RibbonToggleButton mTbPieChartDataLabelHide;
    RibbonToggleButton mTbPieChartDataLabelCenter;
    RibbonToggleButton mTbPieChartDataLabelInside;
    RibbonToggleButton mTbPieChartDataLabelOutside;
    /**
     * Doughnut charts have only this one button.
     */
    RibbonToggleButton mTbDoughnutChartDataLabelHide;
    /**
     * Scatter and bubble charts share this six-button group, the same placements as the line
     * group.
     */
    RibbonToggleButton mTbScatterBubbleChartDataLabelHide;
    RibbonToggleButton mTbScatterBubbleChartDataLabelLeft;
    RibbonToggleButton mTbScatterBubbleChartDataLabelRight;
    RibbonToggleButton mTbScatterBubbleChartDataLabelTop;
    RibbonToggleButton mTbScatterBubbleChartDataLabelBottom;
    RibbonToggleButton mTbScatterBubbleChartDataLabelCenter;
    /**
     * Stock, radar and area charts share this two-button hide/show group.
     */
    RibbonToggleButton mTbStockRadarAreaChartDataLabelHide;
    RibbonToggleButton mTbStockRadarAreaChartDataLabelShow;

    /**
     * Names the chart families the buttons are grouped into. The update path identifies a family
     * by comparing the incoming type string, not through these constants.
     */
    private enum CHART_TYPE {
        COLUMN, BAR, STOCK_RADAR_AREA, PIE, DOUGHNUT, LINE, SCATTER
    }
    /**
     * Each constant's ordinal is the integer stored in a button's tag, sent as "type" on click and
     * compared with the incoming "value", so the declaration order is part of the protocol: HIDE
     * 0, OUTSIDE 1, INSIDE 2, CENTER 3, AXES_SIDE 4, TOP 5, BOTTOM 6, LEFT 7, RIGHT 8, BASE_FIT 9,
     * SHOW 10. Inserting or reordering constants changes these numbers for every family at once.
     * No button here carries BASE_FIT, so a value of 9 selects nothing.
     */
    private enum CHART_DATA_LABEL_TYPE {
        HIDE, OUTSIDE, INSIDE, CENTER, AXES_SIDE, TOP, BOTTOM, LEFT, RIGHT, BASE_FIT, SHOW
    }

    public DdChartDataLabels() {
    }

    /**
     * Hands the style straight to the base dropdown.
     */
    public DdChartDataLabels(RibbonControlStyle style) {
        super(style);
    }

    /**
     * Static factory that only wraps the style constructor.
     */
    public static DdChartDataLabels createInstance(RibbonControlStyle style) {
        return new DdChartDataLabels(style);
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_chart_idx_vert_above;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_chart_data_labels;
    }

    @Override
    protected String initCommand() {
        return CommandIds.CHART_DATA_LABELS;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox box) {
        createColumnChartDataLabels(box);
        createBarChartDataLabels(box);
        createStockRadarAreaChartDataLabels(box);
        createLineChartDataLabels(box);
        createPieChartDataLabels(box);
        createDoughnutChartDataLabels(box);
        createScatterBubbleChartDataLabels(box);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        pushDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        pushDropDown(v);
    }

    @Override
    public void onClick(View v) {
        dismissDropDown(mContainerDialogTag);
        Bundle args = new Bundle();
        // The tag is the boxed ordinal stored at creation, for example 3 for any center button. A
        // view tagged with a non-Integer would throw on this cast, and a null tag would throw on
        // unboxing.
        args.putInt("type", (Integer) v.getTag());
        // The bundle carries only the placement ordinal, not the chart family. A hide click
        // therefore sends 0 whichever group it came from.
        mListener.onCommand(mCommand, args);
    }

    /**
     * Builds the column-chart buttons in the order hide, center, inside, axes side, outside. Each
     * is wired to this listener, created inside the box's view, tagged with its ordinal and then
     * added to the box.
     */
    private void createColumnChartDataLabels(RibbonPanelBox box) {
        mTbColumnChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_none);
        mTbColumnChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbColumnChartDataLabelHide.setOnClickListener(this);
        mTbColumnChartDataLabelHide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 0 (HIDE). Every family's hide button reuses this value, so onClick cannot tell the
        // families apart.
        mTbColumnChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelHide);

        mTbColumnChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_center);
        mTbColumnChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbColumnChartDataLabelCenter.setOnClickListener(this);
        mTbColumnChartDataLabelCenter.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 3 (CENTER). When "value" is 3, the column update selects this button.
        mTbColumnChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelCenter);

        mTbColumnChartDataLabelInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        // The inside button uses the vert_top drawable and the axes-side button below uses
        // vert_bottom, so drawable names and placement names do not match one to one.
        mTbColumnChartDataLabelInside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_top);
        mTbColumnChartDataLabelInside.setTextResource(R.string.ribbon_chart_data_labels_inside);
        mTbColumnChartDataLabelInside.setOnClickListener(this);
        mTbColumnChartDataLabelInside.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 2 (INSIDE).
        mTbColumnChartDataLabelInside.getView().setTag(CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelInside);

        mTbColumnChartDataLabelAxesSide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelAxesSide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_bottom);
        mTbColumnChartDataLabelAxesSide.setTextResource(R.string.ribbon_chart_data_labels_axes_side);
        mTbColumnChartDataLabelAxesSide.setOnClickListener(this);
        mTbColumnChartDataLabelAxesSide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 4 (AXES_SIDE). Only the column and bar groups have a button with this value.
        mTbColumnChartDataLabelAxesSide.getView().setTag(CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelAxesSide);

        mTbColumnChartDataLabelOutside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbColumnChartDataLabelOutside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_above);
        mTbColumnChartDataLabelOutside.setTextResource(R.string.ribbon_chart_data_labels_outside);
        mTbColumnChartDataLabelOutside.setOnClickListener(this);
        mTbColumnChartDataLabelOutside.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 1 (OUTSIDE), whose drawable is also the dropdown's own icon.
        mTbColumnChartDataLabelOutside.getView().setTag(CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        box.addRibbonControl(mTbColumnChartDataLabelOutside);
    }

    /**
     * Mirrors the column set with horizontal drawables and the same five ordinals, so a bar click
     * sends exactly the numbers a column click would.
     */
    private void createBarChartDataLabels(RibbonPanelBox box) {
        mTbBarChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_none);
        mTbBarChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbBarChartDataLabelHide.setOnClickListener(this);
        mTbBarChartDataLabelHide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelHide);

        mTbBarChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_center);
        mTbBarChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbBarChartDataLabelCenter.setOnClickListener(this);
        mTbBarChartDataLabelCenter.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelCenter);

        mTbBarChartDataLabelInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelInside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_top);
        mTbBarChartDataLabelInside.setTextResource(R.string.ribbon_chart_data_labels_inside);
        mTbBarChartDataLabelInside.setOnClickListener(this);
        mTbBarChartDataLabelInside.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelInside.getView().setTag(CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelInside);

        mTbBarChartDataLabelAxesSide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelAxesSide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_bottom);
        mTbBarChartDataLabelAxesSide.setTextResource(R.string.ribbon_chart_data_labels_axes_side);
        mTbBarChartDataLabelAxesSide.setOnClickListener(this);
        mTbBarChartDataLabelAxesSide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelAxesSide.getView().setTag(CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelAxesSide);

        mTbBarChartDataLabelOutside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbBarChartDataLabelOutside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_hori_above);
        mTbBarChartDataLabelOutside.setTextResource(R.string.ribbon_chart_data_labels_outside);
        mTbBarChartDataLabelOutside.setOnClickListener(this);
        mTbBarChartDataLabelOutside.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbBarChartDataLabelOutside.getView().setTag(CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        box.addRibbonControl(mTbBarChartDataLabelOutside);
    }

    /**
     * Offers only hide and show, reusing the column group's none and center drawables.
     */
    private void createStockRadarAreaChartDataLabels(RibbonPanelBox box) {
        mTbStockRadarAreaChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbStockRadarAreaChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_none);
        mTbStockRadarAreaChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbStockRadarAreaChartDataLabelHide.setOnClickListener(this);
        mTbStockRadarAreaChartDataLabelHide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbStockRadarAreaChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbStockRadarAreaChartDataLabelHide);

        mTbStockRadarAreaChartDataLabelShow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbStockRadarAreaChartDataLabelShow.setIconResource(R.drawable.ribbon_big_ico_chart_idx_vert_center);
        mTbStockRadarAreaChartDataLabelShow.setTextResource(R.string.ribbon_chart_data_labels_show);
        mTbStockRadarAreaChartDataLabelShow.setOnClickListener(this);
        mTbStockRadarAreaChartDataLabelShow.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 10, the last ordinal. Appending constants after SHOW keeps this value, but inserting
        // any before it changes it.
        mTbStockRadarAreaChartDataLabelShow.getView().setTag(CHART_DATA_LABEL_TYPE.SHOW.ordinal());
        box.addRibbonControl(mTbStockRadarAreaChartDataLabelShow);
    }

    /**
     * Line buttons in the order hide, center, left, right, top, bottom, tagged 0, 3, 7, 8, 5 and 6
     * respectively.
     */
    private void createLineChartDataLabels(RibbonPanelBox box) {
        mTbLineChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_none);
        mTbLineChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbLineChartDataLabelHide.setOnClickListener(this);
        mTbLineChartDataLabelHide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelHide);

        mTbLineChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_center);
        mTbLineChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbLineChartDataLabelCenter.setOnClickListener(this);
        mTbLineChartDataLabelCenter.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelCenter);

        mTbLineChartDataLabelLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelLeft.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_left);
        mTbLineChartDataLabelLeft.setTextResource(R.string.ribbon_chart_data_labels_left);
        mTbLineChartDataLabelLeft.setOnClickListener(this);
        mTbLineChartDataLabelLeft.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 7 (LEFT), shared with the scatter/bubble left button.
        mTbLineChartDataLabelLeft.getView().setTag(CHART_DATA_LABEL_TYPE.LEFT.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelLeft);

        mTbLineChartDataLabelRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelRight.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_right);
        mTbLineChartDataLabelRight.setTextResource(R.string.ribbon_chart_data_labels_right);
        mTbLineChartDataLabelRight.setOnClickListener(this);
        mTbLineChartDataLabelRight.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelRight.getView().setTag(CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelRight);

        mTbLineChartDataLabelTop = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelTop.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_top);
        mTbLineChartDataLabelTop.setTextResource(R.string.ribbon_chart_data_labels_top);
        mTbLineChartDataLabelTop.setOnClickListener(this);
        mTbLineChartDataLabelTop.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // Tag 5 (TOP), after LEFT and RIGHT in creation order but before them in the enum.
        mTbLineChartDataLabelTop.getView().setTag(CHART_DATA_LABEL_TYPE.TOP.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelTop);

        mTbLineChartDataLabelBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbLineChartDataLabelBottom.setIconResource(R.drawable.ribbon_big_ico_chart_idx_line_bottom);
        mTbLineChartDataLabelBottom.setTextResource(R.string.ribbon_chart_data_labels_bottom);
        mTbLineChartDataLabelBottom.setOnClickListener(this);
        mTbLineChartDataLabelBottom.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbLineChartDataLabelBottom.getView().setTag(CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        box.addRibbonControl(mTbLineChartDataLabelBottom);
    }

    /**
     * Pie buttons hide, center, inside, outside, tagged 0, 3, 2 and 1. Inside and outside use the
     * circle inner and outer drawables.
     */
    private void createPieChartDataLabels(RibbonPanelBox box) {
        mTbPieChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_none);
        mTbPieChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbPieChartDataLabelHide.setOnClickListener(this);
        mTbPieChartDataLabelHide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelHide);

        mTbPieChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_center);
        mTbPieChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbPieChartDataLabelCenter.setOnClickListener(this);
        mTbPieChartDataLabelCenter.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelCenter);

        mTbPieChartDataLabelInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelInside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_inner);
        mTbPieChartDataLabelInside.setTextResource(R.string.ribbon_chart_data_labels_inside);
        mTbPieChartDataLabelInside.setOnClickListener(this);
        mTbPieChartDataLabelInside.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelInside.getView().setTag(CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelInside);

        mTbPieChartDataLabelOutside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbPieChartDataLabelOutside.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_outer);
        mTbPieChartDataLabelOutside.setTextResource(R.string.ribbon_chart_data_labels_outside);
        mTbPieChartDataLabelOutside.setOnClickListener(this);
        mTbPieChartDataLabelOutside.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbPieChartDataLabelOutside.getView().setTag(CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        box.addRibbonControl(mTbPieChartDataLabelOutside);
    }

    /**
     * Doughnut charts get a single hide button that shares the pie group's none drawable.
     */
    private void createDoughnutChartDataLabels(RibbonPanelBox box) {
        mTbDoughnutChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbDoughnutChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_circle_none);
        mTbDoughnutChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbDoughnutChartDataLabelHide.setOnClickListener(this);
        mTbDoughnutChartDataLabelHide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbDoughnutChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbDoughnutChartDataLabelHide);
    }

    /**
     * Scatter and bubble buttons match the line set in order and tags: hide 0, center 3, left 7,
     * right 8, top 5, bottom 6.
     */
    private void createScatterBubbleChartDataLabels(RibbonPanelBox box) {
        mTbScatterBubbleChartDataLabelHide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelHide.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_none);
        mTbScatterBubbleChartDataLabelHide.setTextResource(R.string.ribbon_chart_data_labels_none);
        mTbScatterBubbleChartDataLabelHide.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelHide.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelHide.getView().setTag(CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelHide);

        mTbScatterBubbleChartDataLabelCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelCenter.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_center);
        mTbScatterBubbleChartDataLabelCenter.setTextResource(R.string.ribbon_chart_data_labels_center);
        mTbScatterBubbleChartDataLabelCenter.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelCenter.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelCenter.getView().setTag(CHART_DATA_LABEL_TYPE.CENTER.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelCenter);

        mTbScatterBubbleChartDataLabelLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelLeft.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_left);
        mTbScatterBubbleChartDataLabelLeft.setTextResource(R.string.ribbon_chart_data_labels_left);
        mTbScatterBubbleChartDataLabelLeft.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelLeft.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelLeft.getView().setTag(CHART_DATA_LABEL_TYPE.LEFT.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelLeft);

        mTbScatterBubbleChartDataLabelRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelRight.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_right);
        mTbScatterBubbleChartDataLabelRight.setTextResource(R.string.ribbon_chart_data_labels_right);
        mTbScatterBubbleChartDataLabelRight.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelRight.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelRight.getView().setTag(CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelRight);

        mTbScatterBubbleChartDataLabelTop = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelTop.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_top);
        mTbScatterBubbleChartDataLabelTop.setTextResource(R.string.ribbon_chart_data_labels_top);
        mTbScatterBubbleChartDataLabelTop.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelTop.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelTop.getView().setTag(CHART_DATA_LABEL_TYPE.TOP.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelTop);

        mTbScatterBubbleChartDataLabelBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbScatterBubbleChartDataLabelBottom.setIconResource(R.drawable.ribbon_big_ico_chart_idx_dot_bottom);
        mTbScatterBubbleChartDataLabelBottom.setTextResource(R.string.ribbon_chart_data_labels_bottom);
        mTbScatterBubbleChartDataLabelBottom.setOnClickListener(this);
        mTbScatterBubbleChartDataLabelBottom.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        mTbScatterBubbleChartDataLabelBottom.getView().setTag(CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        box.addRibbonControl(mTbScatterBubbleChartDataLabelBottom);
    }

    @Override
    protected void updateDropDownState() {
        Bundle args = mListener.getProperties(mCommand);
        // With no properties, the early return leaves every button's visibility and selection as
        // the previous refresh left them.
        if (null == args) {
            return;
        }

        // A missing "type" defaults to the empty string, which returns early just like an empty
        // one, again without hiding anything.
        String typeString = args.getString("type", "");
        if (TextUtils.isEmpty(typeString)) {
            return;
        }

        // The list names the placement keys the current chart allows. An empty list returns before
        // any group is touched.
        ArrayList<String> subTypes = args.getStringArrayList("sub-type");
        if (subTypes.isEmpty()) {
            return;
        }

        // A missing "value" defaults to 0, the HIDE ordinal, so the active family's hide button
        // then becomes selected.
        int value = args.getInt("value", 0);

        // Every group's update runs on each refresh, and at most one receives true, so all other
        // groups are hidden. Matching ignores case, so "Column" and "COLUMN" both pick the column
        // group. A type that matches no string hides every group.
        updateColumnChartDataLabelsState(typeString.equalsIgnoreCase("column"), subTypes, value);
        updateBarChartDataLabelsState(typeString.equalsIgnoreCase("bar"), subTypes, value);
        // Any of three type strings selects the shared hide/show group.
        updateStockRadarAreaChartDataLabelsState(
                typeString.equalsIgnoreCase("stock") ||
                        typeString.equalsIgnoreCase("radar") ||
                        typeString.equalsIgnoreCase("area")
                , subTypes, value);
        updatePieChartDataLabelsState(typeString.equalsIgnoreCase("pie"), subTypes, value);
        updateDoughnutChartDataLabelsState(typeString.equalsIgnoreCase("doughnut"), subTypes, value);
        updateLineChartDataLabelsState(typeString.equalsIgnoreCase("line"), subTypes, value);
        // Either scatter or bubble selects the shared scatter/bubble group.
        updateScatterBubbleChartDataLabelsState(
                typeString.equalsIgnoreCase("scatter") ||
                        typeString.equalsIgnoreCase("bubble")
                , subTypes, value);
    }

    /**
     * Hides all five column buttons first so buttons left from a previous chart disappear. Then,
     * for a column chart only, it shows those whose keys are listed and sets selection from value.
     */
    private void updateColumnChartDataLabelsState(boolean isColumnChart, ArrayList<String> subTypes, int value) {

        mTbColumnChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelInside.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelAxesSide.getView().setVisibility(View.GONE);
        mTbColumnChartDataLabelOutside.getView().setVisibility(View.GONE);

        // Selection is updated only when the family matches. A hidden group keeps whatever
        // selection it last had.
        if (isColumnChart) {

            // Keys are matched case-sensitively, unlike the chart type, and unknown keys are
            // skipped. A repeated key only sets the same button visible again.
            for (String subType : subTypes) {
                switch (subType) {
                    case "hide":
                        mTbColumnChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbColumnChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "outside":
                        mTbColumnChartDataLabelOutside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "inside":
                        mTbColumnChartDataLabelInside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "axes-side":
                        mTbColumnChartDataLabelAxesSide.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Selection is set on all five buttons, so exactly one is selected when value is one
            // of their ordinals and none otherwise. For example, 4 selects axes side, while 7
            // (LEFT) selects nothing. A button can end up selected yet hidden if its key is absent
            // from subTypes.
            mTbColumnChartDataLabelHide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbColumnChartDataLabelCenter.getView().setSelected(value == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbColumnChartDataLabelInside.getView().setSelected(value == CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
            mTbColumnChartDataLabelAxesSide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
            mTbColumnChartDataLabelOutside.getView().setSelected(value == CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        }
    }

    /**
     * Same steps as the column update, applied to the bar buttons with the same five keys,
     * including "axes-side".
     */
    private void updateBarChartDataLabelsState(boolean isBarChart, ArrayList<String> subTypes, int value) {

        mTbBarChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelInside.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelAxesSide.getView().setVisibility(View.GONE);
        mTbBarChartDataLabelOutside.getView().setVisibility(View.GONE);

        if (isBarChart) {

            for (String subType : subTypes) {
                switch (subType) {
                    case "hide":
                        mTbBarChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbBarChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "outside":
                        mTbBarChartDataLabelOutside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "inside":
                        mTbBarChartDataLabelInside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "axes-side":
                        mTbBarChartDataLabelAxesSide.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // For example, a value of 1 selects only the outside button.
            mTbBarChartDataLabelHide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbBarChartDataLabelCenter.getView().setSelected(value == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbBarChartDataLabelInside.getView().setSelected(value == CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
            mTbBarChartDataLabelAxesSide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.AXES_SIDE.ordinal());
            mTbBarChartDataLabelOutside.getView().setSelected(value == CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        }
    }

    /**
     * Two-button version of the same steps for stock, radar and area charts.
     */
    private void updateStockRadarAreaChartDataLabelsState(boolean isStockOrRadarArea, ArrayList<String> subTypes, int value) {

        mTbStockRadarAreaChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbStockRadarAreaChartDataLabelShow.getView().setVisibility(View.GONE);

        if (isStockOrRadarArea) {

            for (String subType : subTypes) {
                switch (subType) {
                    case "hide":
                        mTbStockRadarAreaChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    // "show" is this group's only key that is not a placement. It reveals the SHOW
                    // button.
                    case "show":
                        mTbStockRadarAreaChartDataLabelShow.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            mTbStockRadarAreaChartDataLabelHide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            // A value of 10 selects show and 0 selects hide. Any other value, such as 3, leaves
            // both unselected.
            mTbStockRadarAreaChartDataLabelShow.getView().setSelected(value == CHART_DATA_LABEL_TYPE.SHOW.ordinal());
        }
    }

    /**
     * Same steps for the six line buttons. The accepted keys are hide, center, left, right, top
     * and bottom; inside, outside and axes-side are ignored here.
     */
    private void updateLineChartDataLabelsState(boolean isLineChart, ArrayList<String> subTypes, int value) {

        mTbLineChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelLeft.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelRight.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelTop.getView().setVisibility(View.GONE);
        mTbLineChartDataLabelBottom.getView().setVisibility(View.GONE);

        if (isLineChart) {

            for (String subType : subTypes) {
                switch (subType) {
                    case "hide":
                        mTbLineChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbLineChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "left":
                        mTbLineChartDataLabelLeft.getView().setVisibility(View.VISIBLE);
                        break;
                    case "right":
                        mTbLineChartDataLabelRight.getView().setVisibility(View.VISIBLE);
                        break;
                    case "top":
                        mTbLineChartDataLabelTop.getView().setVisibility(View.VISIBLE);
                        break;
                    case "bottom":
                        mTbLineChartDataLabelBottom.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // For example, a value of 5 selects top, while 1 (OUTSIDE) selects none of the line
            // buttons.
            mTbLineChartDataLabelHide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbLineChartDataLabelCenter.getView().setSelected(value == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbLineChartDataLabelLeft.getView().setSelected(value == CHART_DATA_LABEL_TYPE.LEFT.ordinal());
            mTbLineChartDataLabelRight.getView().setSelected(value == CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
            mTbLineChartDataLabelTop.getView().setSelected(value == CHART_DATA_LABEL_TYPE.TOP.ordinal());
            mTbLineChartDataLabelBottom.getView().setSelected(value == CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        }
    }

    /**
     * Same steps for the four pie buttons, accepting hide, center, inside and outside.
     */
    private void updatePieChartDataLabelsState(boolean isPie, ArrayList<String> subTypes, int value) {

        mTbPieChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbPieChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbPieChartDataLabelInside.getView().setVisibility(View.GONE);
        mTbPieChartDataLabelOutside.getView().setVisibility(View.GONE);

        if (isPie) {

            for (String subType : subTypes) {
                switch (subType) {
                    case "hide":
                        mTbPieChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbPieChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "inside":
                        mTbPieChartDataLabelInside.getView().setVisibility(View.VISIBLE);
                        break;
                    case "outside":
                        mTbPieChartDataLabelOutside.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // For example, a value of 2 selects inside and 1 selects outside.
            mTbPieChartDataLabelHide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbPieChartDataLabelCenter.getView().setSelected(value == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbPieChartDataLabelInside.getView().setSelected(value == CHART_DATA_LABEL_TYPE.INSIDE.ordinal());
            mTbPieChartDataLabelOutside.getView().setSelected(value == CHART_DATA_LABEL_TYPE.OUTSIDE.ordinal());
        }
    }

    /**
     * Unlike every other group, the hide button is shown whenever the chart is a doughnut, whether
     * or not "hide" appears in subTypes, and is hidden otherwise.
     */
    private void updateDoughnutChartDataLabelsState(boolean isDoughnut, ArrayList<String> subTypes, int value) {

        mTbDoughnutChartDataLabelHide.getView().setVisibility(isDoughnut ? View.VISIBLE : View.GONE);

        if (isDoughnut) {

            for (String subType : subTypes) {
                switch (subType) {
                    case "hide":
                        mTbDoughnutChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Selected only when value is 0. Any other value leaves the single button unselected.
            mTbDoughnutChartDataLabelHide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
        }
    }

    /**
     * Same steps for the six scatter/bubble buttons, with the same keys as the line group.
     */
    private void updateScatterBubbleChartDataLabelsState(boolean isScatterOrBubbleChart, ArrayList<String> subTypes, int value) {

        mTbScatterBubbleChartDataLabelHide.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelCenter.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelLeft.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelRight.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelTop.getView().setVisibility(View.GONE);
        mTbScatterBubbleChartDataLabelBottom.getView().setVisibility(View.GONE);

        if (isScatterOrBubbleChart) {

            // Keys are matched case-sensitively, and unknown keys such as "inside" are skipped.
            for (String subType : subTypes) {
                switch (subType) {
                    case "hide":
                        mTbScatterBubbleChartDataLabelHide.getView().setVisibility(View.VISIBLE);
                        break;
                    case "center":
                        mTbScatterBubbleChartDataLabelCenter.getView().setVisibility(View.VISIBLE);
                        break;
                    case "left":
                        mTbScatterBubbleChartDataLabelLeft.getView().setVisibility(View.VISIBLE);
                        break;
                    case "right":
                        mTbScatterBubbleChartDataLabelRight.getView().setVisibility(View.VISIBLE);
                        break;
                    case "top":
                        mTbScatterBubbleChartDataLabelTop.getView().setVisibility(View.VISIBLE);
                        break;
                    case "bottom":
                        mTbScatterBubbleChartDataLabelBottom.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }

            // For example, a value of 8 selects right and 3 selects center. A value of 2 selects
            // none of these buttons.
            mTbScatterBubbleChartDataLabelHide.getView().setSelected(value == CHART_DATA_LABEL_TYPE.HIDE.ordinal());
            mTbScatterBubbleChartDataLabelCenter.getView().setSelected(value == CHART_DATA_LABEL_TYPE.CENTER.ordinal());
            mTbScatterBubbleChartDataLabelLeft.getView().setSelected(value == CHART_DATA_LABEL_TYPE.LEFT.ordinal());
            mTbScatterBubbleChartDataLabelRight.getView().setSelected(value == CHART_DATA_LABEL_TYPE.RIGHT.ordinal());
            mTbScatterBubbleChartDataLabelTop.getView().setSelected(value == CHART_DATA_LABEL_TYPE.TOP.ordinal());
            mTbScatterBubbleChartDataLabelBottom.getView().setSelected(value == CHART_DATA_LABEL_TYPE.BOTTOM.ordinal());
        }
    }
}
