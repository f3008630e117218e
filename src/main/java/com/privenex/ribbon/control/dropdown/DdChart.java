/*
 * Builds the ribbon drop-down that shows the chart subtypes as a sectioned icon grid and, when one
 * is tapped, sends the chart command with sample series and item names for that subtype.
 * doLayoutDropDown calls createSection once per chart category in a fixed order. Each call appends
 * the category's id strings and icons to two parallel lists and records a section header at the
 * running start position. The grid gets those lists and sections and calls back onItemClicked with
 * a chart id string. onItemClicked maps the id to a data layout with getDataType and builds the
 * name arrays for that layout, so ids in initializeChartId and cases in getDataType must stay in
 * step.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonSectionedGridRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class DdChart extends RibbonDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

    /**
     * The ordinal of each constant indexes mChartSubtitleResourceId, so reordering or inserting
     * constants changes which header text each section gets.
     */
    private enum CHART_TYPE {
        COLUMN, BAR, STOCK, SURFACE, RADAR, LINE, AREA, PIE_OR_DOUGHNUT, SCATTER_OR_BUBBLE
    }

    /**
     * Groups chart ids by the shape of sample data they need; getSerialNameArray and
     * getItemNameArray switch on it to size and fill their arrays.
     */
    private enum DATA_TYPE {
        COLUMN_BAR_SURFACE_LINE, PIE_OR_DOUGHNUT, RADAR_AREA, SCATTER, BUBBLE, STOCK_HIGH_LOW_CLOSE, STOCK_OPEN_HIGH_LOW_CLOSE, STOCK_VOLUME_HIGH_LOW_CLOSE, STOCK_VOLUME_OPEN_HIGH_LOW_CLOSE
    }

    /**
     * Indexed by CHART_TYPE ordinal, so the order must match the enum, e.g. RADAR has ordinal 4
     * and picks ribbon_chart_radar.
     */
    private final int[] mChartSubtitleResourceId = { R.string.ribbon_chart_vertical, R.string.ribbon_chart_horizontal,
            R.string.ribbon_chart_stock, R.string.ribbon_chart_surface, R.string.ribbon_chart_radar, R.string.ribbon_chart_line,
            R.string.ribbon_chart_area, R.string.ribbon_chart_pie_or_doughnut, R.string.ribbon_chart_scatter_or_bubble };

    /**
     * Grid item ids in display order, filled section by section; position i here pairs with icon i
     * in mChartResourceList.
     */
    private final ArrayList<String> mChartPropertyList = new ArrayList<String>();
    /**
     * Icons parallel to mChartPropertyList; they line up only when each typed array yields exactly
     * one drawable per id of its category.
     */
    private final ArrayList<Drawable> mChartResourceList = new ArrayList<Drawable>();
    /**
     * Section headers, each holding the grid position where its category starts and its localized
     * title.
     */
    private final ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>();
    protected RibbonGridRecyclerView mGridChartList;

    /**
     * Running start position of the next section; after the nine createSection calls it has
     * reached 7+6+4+4+3+7+6+5+7 = 49.
     */
    private int mFirstPosition = 0;

    public static DdChart createInstance(RibbonControlStyle controlStyle) {
        return new DdChart(controlStyle);
    }

    public DdChart() {
        super();
    }

    public DdChart(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    /**
     * chartType must be one of the ids from initializeChartId: getDataType returns null otherwise,
     * and switching on that null enum in the name builders throws NullPointerException.
     */
    @Override
    public void onItemClicked(String chartType) {
        // The drop-down is dismissed before the command is sent.
        dismissDropDown(initDropDownTag());

        Bundle data = new Bundle();
        data.putString("type", chartType);
        // For "3d-pie", getDataType gives PIE_OR_DOUGHNUT, so the bundle carries one serial name
        // here and four pie item names on the next line.
        data.putStringArray("chart-serial-name", getSerialNameArray(getDataType(chartType)));
        data.putStringArray("chart-item-name", getItemNameArray(getDataType(chartType)));
        mListener.onCommand(mCommand, data);
    }

    /**
     * <pre>
     * 1. 개요
     * 다이얼로그에 보여 줄 섹션을 생성한다.
     * 
     * 2. 처리내용
     * - CHART_TYPE chartType
     * 섹션을 구분할 차트의 카테고리 타입
     * - int resourceId
     * 그리드에 보여 줄 이미지 배열 리소스 id
     * </pre>
     */
    private void createSection(CHART_TYPE chartType, int resourceId) {
        // The id list is kept locally so its size can advance mFirstPosition after the header is
        // added at the old value.
        ArrayList<String> propertyList = initializeChartProperties(chartType);
        mChartPropertyList.addAll(propertyList);
        mChartResourceList.addAll(initializeChartResources(chartType, resourceId));
        // The header is placed at the category's first grid position; e.g. after COLUMN's 7 ids,
        // the BAR header sits at position 7 and mFirstPosition then becomes 13.
        mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(mFirstPosition, mContext.getResources().getString(mChartSubtitleResourceId[chartType.ordinal()])));
        mFirstPosition += propertyList.size();
    }

    /**
     * Surface and line ids share the column/bar layout, scatter and bubble split into two layouts
     * though they share one grid section, and each stock id has its own layout; any id not listed
     * yields null.
     */
    private DATA_TYPE getDataType(String type) {
        DATA_TYPE result = null;

        switch (type) {
            case "clustered-column":
            case "stacked-column":
            case "100%-stacked-column":
            case "3d-clustered-column":
            case "3d-stacked-column":
            case "3d-100%-stacked-column":
            case "3d-column":
            case "clustered-bar":
            case "stacked-bar":
            case "100%-stacked-bar":
            case "3d-clustered-bar":
            case "3d-stacked-bar":
            case "3d-100%-stacked-bar":
            case "wire-frame-contour":
            case "contour":
            case "3d-surface":
            case "3d-wire-frame-surface":
            case "line":
            case "stacked-line":
            case "100%-stacked-line":
            case "line-with-markers":
            case "stacked-line-with-markers":
            case "100%-stacked-line-with-markers":
            case "3d-line":
                result = DATA_TYPE.COLUMN_BAR_SURFACE_LINE;
                break;

            case "pie":
            case "pie of pie":
            case "bar of pie":
            case "3d-pie":
            case "doughnut":
                result = DATA_TYPE.PIE_OR_DOUGHNUT;
                break;

            case "radar":
            case "radar-with-marker":
            case "filled-radar":
            case "area":
            case "stacked-area":
            case "100%-stacked-area":
            case "3d-area":
            case "3d-stacked-area":
            case "3d-100%-stacked-area":
                result = DATA_TYPE.RADAR_AREA;
                break;

            case "scatter":
            case "scatter-with-smooth-lines-and-markers":
            case "scatter-with-smooth-lines":
            case "scatter-with-straight-lines-and-markers":
            case "scatter-with-straight-lines":
                result = DATA_TYPE.SCATTER;
                break;

            case "bubble":
            case "bubble-with-3d-effect":
                result = DATA_TYPE.BUBBLE;
                break;

            case "high-low-close":
                result = DATA_TYPE.STOCK_HIGH_LOW_CLOSE;
                break;

            case "open-high-low-close-stock":
                result = DATA_TYPE.STOCK_OPEN_HIGH_LOW_CLOSE;
                break;

            case "volume-high-low-close-stock":
                result = DATA_TYPE.STOCK_VOLUME_HIGH_LOW_CLOSE;
                break;

            case "volume-open-high-low-close-stock":
                result = DATA_TYPE.STOCK_VOLUME_OPEN_HIGH_LOW_CLOSE;
                break;
        }

        return result;
    }

    /**
     * Builds item names sized by layout: 4 numbered vertical items, 4 pie items, 5 fixed date
     * literals for radar/area and all stock layouts, or 3 fixed numeric literals for scatter and
     * bubble; the literals are not localized.
     */
    private String[] getItemNameArray(DATA_TYPE type) {
        Resources res = mContext.getResources();
        String[] result = null;

        switch (type) {
            case COLUMN_BAR_SURFACE_LINE:
                result = new String[4];
                // Numbered names are the same localized base string with " 1" to " 4" appended.
                result[0] = res.getString(R.string.string_chart_data_ver_item) + " 1";
                result[1] = res.getString(R.string.string_chart_data_ver_item) + " 2";
                result[2] = res.getString(R.string.string_chart_data_ver_item) + " 3";
                result[3] = res.getString(R.string.string_chart_data_ver_item) + " 4";
                break;

            case PIE_OR_DOUGHNUT:
                result = new String[4];
                result[0] = res.getString(R.string.string_chart_data_pie_item1);
                result[1] = res.getString(R.string.string_chart_data_pie_item2);
                result[2] = res.getString(R.string.string_chart_data_pie_item3);
                result[3] = res.getString(R.string.string_chart_data_pie_item4);
                break;

            case RADAR_AREA:
            case STOCK_HIGH_LOW_CLOSE:
            case STOCK_OPEN_HIGH_LOW_CLOSE:
            case STOCK_VOLUME_HIGH_LOW_CLOSE:
            case STOCK_VOLUME_OPEN_HIGH_LOW_CLOSE:
                result = new String[5];
                result[0] = "2002-05-01";
                result[1] = "2002-06-01";
                result[2] = "2002-07-01";
                result[3] = "2002-08-01";
                result[4] = "2002-09-01";
                break;

            case SCATTER:
            case BUBBLE:
                result = new String[3];
                result[0] = "0.7";
                result[1] = "1.8";
                result[2] = "2.6";
                break;
        }

        return result;
    }

    /**
     * Builds series names whose count depends on the layout: 3 for column/bar/surface/line, 1 for
     * pie, 2 for radar/area, 1 for scatter, 2 for bubble (the scatter column plus a size label),
     * and 3 to 5 for stock.
     */
    private String[] getSerialNameArray(DATA_TYPE type) {
        Resources res = mContext.getResources();
        String[] result = null;

        switch (type) {
            case COLUMN_BAR_SURFACE_LINE:
                result = new String[3];
                result[0] = res.getString(R.string.string_chart_data_ver_column) + " 1";
                result[1] = res.getString(R.string.string_chart_data_ver_column) + " 2";
                result[2] = res.getString(R.string.string_chart_data_ver_column) + " 3";
                break;

            case PIE_OR_DOUGHNUT:
                result = new String[1];
                result[0] = res.getString(R.string.string_chart_data_pie_column1);
                break;

            case RADAR_AREA:
                result = new String[2];
                result[0] = res.getString(R.string.string_chart_data_ver_column) + " 1";
                result[1] = res.getString(R.string.string_chart_data_ver_column) + " 2";
                break;

            case SCATTER:
                result = new String[1];
                result[0] = res.getString(R.string.string_chart_data_scatter_column1);
                break;

            case BUBBLE:
                result = new String[2];
                result[0] = res.getString(R.string.string_chart_data_scatter_column1);
                result[1] = res.getString(R.string.ribbon_size);
                break;

            case STOCK_HIGH_LOW_CLOSE:
                result = new String[3];
                // Every stock layout ends with column3, column4 and column5; the longer layouts
                // put open and/or column1 before them.
                result[0] = res.getString(R.string.string_chart_data_vmhle_stock_column3);
                result[1] = res.getString(R.string.string_chart_data_vmhle_stock_column4);
                result[2] = res.getString(R.string.string_chart_data_vmhle_stock_column5);
                break;

            case STOCK_OPEN_HIGH_LOW_CLOSE:
                result = new String[4];
                result[0] = res.getString(R.string.cm_btn_open);
                result[1] = res.getString(R.string.string_chart_data_vmhle_stock_column3);
                result[2] = res.getString(R.string.string_chart_data_vmhle_stock_column4);
                result[3] = res.getString(R.string.string_chart_data_vmhle_stock_column5);
                break;

            case STOCK_VOLUME_HIGH_LOW_CLOSE:
                result = new String[4];
                result[0] = res.getString(R.string.string_chart_data_vmhle_stock_column1);
                result[1] = res.getString(R.string.string_chart_data_vmhle_stock_column3);
                result[2] = res.getString(R.string.string_chart_data_vmhle_stock_column4);
                result[3] = res.getString(R.string.string_chart_data_vmhle_stock_column5);
                break;

            case STOCK_VOLUME_OPEN_HIGH_LOW_CLOSE:
                // The volume-open layout is the only one with five series: column1, then open,
                // then the three shared stock columns.
                result = new String[5];
                result[0] = res.getString(R.string.string_chart_data_vmhle_stock_column1);
                result[1] = res.getString(R.string.cm_btn_open);
                result[2] = res.getString(R.string.string_chart_data_vmhle_stock_column3);
                result[3] = res.getString(R.string.string_chart_data_vmhle_stock_column4);
                result[4] = res.getString(R.string.string_chart_data_vmhle_stock_column5);
                break;
        }

        return result;
    }

    /**
     * Lists each category's ids in grid order; that order must match the icon order in the typed
     * array passed with the same category in doLayoutDropDown, since positions pair ids with
     * icons.
     */
    private String[] initializeChartId(CHART_TYPE chartType) {
        String[] result = null;
        switch (chartType) {
            case COLUMN:
                result = new String[7];
                result[0] = "clustered-column";
                result[1] = "stacked-column";
                result[2] = "100%-stacked-column";
                result[3] = "3d-clustered-column";
                result[4] = "3d-stacked-column";
                result[5] = "3d-100%-stacked-column";
                result[6] = "3d-column";
                break;

            case BAR:
                result = new String[6];
                result[0] = "clustered-bar";
                result[1] = "stacked-bar";
                result[2] = "100%-stacked-bar";
                result[3] = "3d-clustered-bar";
                result[4] = "3d-stacked-bar";
                result[5] = "3d-100%-stacked-bar";
                break;

            case STOCK:
                result = new String[4];
                result[0] = "high-low-close";
                result[1] = "open-high-low-close-stock";
                result[2] = "volume-high-low-close-stock";
                result[3] = "volume-open-high-low-close-stock";
                break;

            case SURFACE:
                result = new String[4];
                result[0] = "3d-surface";
                result[1] = "3d-wire-frame-surface";
                result[2] = "contour";
                result[3] = "wire-frame-contour";
                break;

            case RADAR:
                result = new String[3];
                result[0] = "radar";
                result[1] = "radar-with-marker";
                result[2] = "filled-radar";
                break;

            case LINE:
                result = new String[7];
                result[0] = "line";
                result[1] = "stacked-line";
                result[2] = "100%-stacked-line";
                result[3] = "line-with-markers";
                result[4] = "stacked-line-with-markers";
                result[5] = "100%-stacked-line-with-markers";
                result[6] = "3d-line";
                break;

            case AREA:
                result = new String[6];
                result[0] = "area";
                result[1] = "stacked-area";
                result[2] = "100%-stacked-area";
                result[3] = "3d-area";
                result[4] = "3d-stacked-area";
                result[5] = "3d-100%-stacked-area";
                break;

            case PIE_OR_DOUGHNUT:
                result = new String[5];
                result[0] = "pie";
                result[1] = "pie of pie";
                result[2] = "bar of pie";
                result[3] = "3d-pie";
                result[4] = "doughnut";
                break;

            // Scatter and bubble ids share this one section although getDataType gives them
            // different data layouts.
            case SCATTER_OR_BUBBLE:
                result = new String[7];
                result[0] = "scatter";
                result[1] = "scatter-with-smooth-lines-and-markers";
                result[2] = "scatter-with-smooth-lines";
                result[3] = "scatter-with-straight-lines-and-markers";
                result[4] = "scatter-with-straight-lines";
                result[5] = "bubble";
                result[6] = "bubble-with-3d-effect";
                break;
        }
        return result;
    }

    private ArrayList<String> initializeChartProperties(CHART_TYPE chartType) {
        // Wraps the array in a separate ArrayList so createSection can read its size and add it to
        // the shared list.
        return new ArrayList<String>(Arrays.asList(initializeChartId(chartType)));
    }

    /**
     * Loads the icons listed in the typed array resource; entries without a resource id (default
     * -1) are skipped, so the list can be shorter than the array.
     */
    private ArrayList<Drawable> initializeChartResources(CHART_TYPE chartType, int resId) {
        // 다이얼로그에 넣을 이미지 배열을 생성
        ArrayList<Drawable> chartResArrayList = new ArrayList<Drawable>();

        Resources res = mContext.getResources();

        TypedArray resIds = res.obtainTypedArray(resId);

        for (int i = 0; i < resIds.length(); i++) {
            int id = resIds.getResourceId(i, -1);
            if (id > 0) {
                chartResArrayList.add(ResourcesCompat.getDrawable(res, id, mContext.getTheme()));
            }
        }
        // The typed array is recycled only after every entry has been read, as TypedArray
        // requires.
        resIds.recycle();
        return chartResArrayList;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_category_tab_contextual_chart;
    }

    @Override
    protected int initDropDownWidth() {
        return 408;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Uses the bar style when this control sits in the ribbon bar, otherwise the panel style.
        if (mIsRibbonBar)
            return RibbonControlStyle.BAR;

        return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_chart;
    }

    @Override
    protected String initCommand() {
        return CommandIds.CHART;
    }

    /**
     * The call order below sets the section order in the grid and must match the CHART_TYPE order
     * for the running positions to follow the enum.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox box) {
        createSection(CHART_TYPE.COLUMN, R.array.chart_column);
        createSection(CHART_TYPE.BAR, R.array.chart_bar);
        createSection(CHART_TYPE.STOCK, R.array.chart_stock);
        createSection(CHART_TYPE.SURFACE, R.array.chart_surface);
        createSection(CHART_TYPE.RADAR, R.array.chart_radial);
        createSection(CHART_TYPE.LINE, R.array.chart_line);
        createSection(CHART_TYPE.AREA, R.array.chart_area);
        createSection(CHART_TYPE.PIE_OR_DOUGHNUT, R.array.chart_pie);
        createSection(CHART_TYPE.SCATTER_OR_BUBBLE, R.array.chart_scatter_bubble);

        // The grid receives the shared lists and sections, registers this class for item clicks,
        // is built inside the box's view, and is then added to the box.
        mGridChartList = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mGridChartList.setItemClickListener(this);
        mGridChartList.setGridPropertyList(mChartPropertyList);
        mGridChartList.setGridResourceList(mChartResourceList);
        mGridChartList.setSectionedGridRecyclerView(true);
        mGridChartList.setSections(mSections);
        mGridChartList.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        box.addRibbonControl(mGridChartList);
    }

    /**
     * Public entry point that opens the drop-down from the given view, the same way the panel and
     * ribbon clicks below do.
     */
    public void onPlaceHolderClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }
}
