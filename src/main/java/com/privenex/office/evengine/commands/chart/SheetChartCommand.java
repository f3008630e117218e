/*
 * Maps a chart type name from the bundle to a numeric main type and sub type. It then either
 * changes the type of the chart being edited or builds a new chart over the selected cell range.
 * fire resets the two type fields and passes the same name to every setChart...TypeData method, so
 * whichever one recognises the name fills both fields. It calls into the engine only when a match
 * was found. The type fields are instance state kept between calls, so each fire call must reset
 * them before matching.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

/**
 * Creates a chart from the selected range, or changes the type of the selected chart.
 */
public class SheetChartCommand extends EvCommand {
    /**
     * Sentinel meaning no name matched; fire compares both type fields against it to decide
     * whether to do anything.
     */
    private final int TYPE_NONE = -1;
    /**
     * Main and sub type codes, always written together by whichever setter recognises the name and
     * read by fire; they survive between calls, which is why fire resets them first.
     */
    private int mMainType = TYPE_NONE;
    private int mSubType = TYPE_NONE;

    private EvInterface evInterface;

    public SheetChartCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Column names all map to main type 0. The sub types do not follow the case order: 3d-column
     * is 7 while 3d-clustered-column is 4, so keep each pair as written when adding or reordering
     * cases. An unknown name leaves both fields untouched.
     */
    private void setChartColumnTypeData(String type) {
        switch (type) {
            case "clustered-column":    // Clustered Column
                mMainType = 0;
                mSubType = 1;
                break;

            case "stacked-column":      // Stacked Column
                mMainType = 0;
                mSubType = 2;
                break;

            case "100%-stacked-column": // 100% Stacked Column
                mMainType = 0;
                mSubType = 3;
                break;

            case "3d-column":           // 3D Column
                mMainType = 0;
                mSubType = 7;
                break;

            case "3d-stacked-column":   // 3D Stacked Column
                mMainType = 0;
                mSubType = 5;
                break;

            case "3d-100%-stacked-column":  // 3D 100% Stacked Column
                mMainType = 0;
                mSubType = 6;
                break;

            case "3d-clustered-column":     // 3D Clustered Column
                mMainType = 0;
                mSubType = 4;
                break;
        }
    }

    /**
     * Bar names map to main type 1 with sub types 1 to 6 in case order; names from other families
     * fall through without writing anything.
     */
    private void setChartBarTypeData(String type) {
        switch (type) {
            case "clustered-bar":   // Clustered Bar
                mMainType = 1;
                mSubType = 1;
                break;

            case "stacked-bar":     // Stacked Bar
                mMainType = 1;
                mSubType = 2;
                break;

            case "100%-stacked-bar": // 100% Stacked Bar
                mMainType = 1;
                mSubType = 3;
                break;

            case "3d-clustered-bar": // 3D Clustered Bar
                mMainType = 1;
                mSubType = 4;
                break;

            case "3d-stacked-bar":  // 3D Stacked Bar
                mMainType = 1;
                mSubType = 5;
                break;

            case "3d-100%-stacked-bar":  // 3D 100% Stacked Bar
                mMainType = 1;
                mSubType = 6;
                break;
        }
    }

    /**
     * Stock names share main type 12 with sub types 1 to 4 in case order.
     */
    private void setChartStockTypeData(String type) {
        switch (type) {
            case "high-low-close":              // Stock (High-Low-Close)
                mMainType = 12;
                mSubType = 1;
                break;

            case "open-high-low-close-stock":   // Stock (Open-High-Low-Close)
                mMainType = 12;
                mSubType = 2;
                break;

            case "volume-high-low-close-stock": // Stock (Volume-High-Low-Close)
                mMainType = 12;
                mSubType = 3;
                break;

            case "volume-open-high-low-close-stock": // Stock (Volume-Open-High-Low-Close)
                mMainType = 12;
                mSubType = 4;
                break;
        }
    }

    /**
     * Surface and contour names share main type 8 with sub types 1 to 4.
     */
    private void setChartSurfaceTypeData(String type) {
        switch (type) {
            case "3d-surface":              // 3D Surface
                mMainType = 8;
                mSubType = 1;
                break;

            case "3d-wire-frame-surface":   // 3D Surface (Wireframe)
                mMainType = 8;
                mSubType = 2;
                break;

            case "contour":                 // Contour
                mMainType = 8;
                mSubType = 3;
                break;

            case "wire-frame-contour":      // Wireframe Contour
                mMainType = 8;
                mSubType = 4;
                break;
        }
    }

    /**
     * Radar names share main type 7 with sub types 1 to 3.
     */
    private void setChartRadarTypeData(String type) {
        switch (type) {
            case "radar":               // Radar
                mMainType = 7;
                mSubType = 1;
                break;

            case "radar-with-marker":   // Radar with data markers
                mMainType = 7;
                mSubType = 2;
                break;

            case "filled-radar":        // Filled Radar
                mMainType = 7;
                mSubType = 3;
                break;
        }
    }

    private void setChartLineTypeData(String type) {
        switch (type) {
            case "line":                            // Line
                mMainType = 3;
                mSubType = 1;
                break;

            case "line-with-markers":               // Line with Markers
                mMainType = 3;
                mSubType = 4;
                break;

            case "stacked-line":                    // Stacked Line
                mMainType = 3;
                mSubType = 2;
                break;

            case "stacked-line-with-markers":       // Stacked Line with Markers
                mMainType = 3;
                mSubType = 5;
                break;

            case "100%-stacked-line":               // 100% Stacked Line
                mMainType = 3;
                mSubType = 3;
                break;

            case "100%-stacked-line-with-markers":  // 100% Stacked Line with Markers
                mMainType = 3;
                mSubType = 6;
                break;

            case "3d-line":                         // 3D Line
                mMainType = 3;
                mSubType = 7;
                break;
        }
    }

    /**
     * Area names share main type 5. The flat variants take sub types 1 to 3 and the 3d variants 4
     * to 6.
     */
    private void setChartAreaTypeData(String type) {
        switch (type) {
            case "area":                // Area
                mMainType = 5;
                mSubType = 1;
                break;

            case "3d-area":             // 3D Area
                mMainType = 5;
                mSubType = 4;
                break;

            case "stacked-area":        // Stacked Area
                mMainType = 5;
                mSubType = 2;
                break;

            case "3d-stacked-area":     // 3D Stacked Area
                mMainType = 5;
                mSubType = 5;
                break;

            case "100%-stacked-area":   // 100% Stacked Area
                mMainType = 5;
                mSubType = 3;
                break;

            case "3d-100%-stacked-area": // 3D 100% Stacked Area
                mMainType = 5;
                mSubType = 6;
                break;
        }
    }

    /**
     * Unlike the other setters, this one writes two main types. Pie, 3d-pie, pie of pie and bar of
     * pie use 2 (sub types 1, 2, 3 and 6), while doughnut uses 6. The pie-of-pie names contain
     * spaces, not hyphens, so the incoming string must match them exactly.
     */
    private void setChartPieOrDoughnutTypeData(String type) {
        switch (type) {
            case "pie":             // Pie
                mMainType = 2;
                mSubType = 1;
                break;

            case "3d-pie":          // 3D Pie
                mMainType = 2;
                mSubType = 2;
                break;

            case "doughnut":        // Doughnut
                mMainType = 6;
                mSubType = 1;
                break;

            case "pie of pie":      // Pie of pie
                mMainType = 2;
                mSubType = 3;
                break;

            case "bar of pie":      // Bar of pie
                mMainType = 2;
                mSubType = 6;
                break;
        }
    }

    private void setChartScatterTypeData(String type) {
        switch (type) {
            case "scatter":                             // Scatter
                mMainType = 4;
                mSubType = 1;
                break;

            case "scatter-with-straight-lines-and-markers":   // Scatter with Straight Lines and Markers
                mMainType = 4;
                mSubType = 4;
                break;

            case "scatter-with-smooth-lines":           // Scatter with Smooth Lines
                mMainType = 4;
                mSubType = 3;
                break;

            case "scatter-with-smooth-lines-and-markers":     // Scatter with Smooth Lines and Markers
                mMainType = 4;
                mSubType = 2;
                break;

            case "scatter-with-straight-lines":         // Scatter with Straight Lines
                mMainType = 4;
                mSubType = 5;
                break;
        }
    }

    /**
     * Bubble names share main type 9 with sub types 1 and 2.
     */
    private void setChartBubbleTypeData(String type) {
        switch (type) {
            case "bubble":                  // Bubble
                mMainType = 9;
                mSubType = 1;
                break;

            case "bubble-with-3d-effect":   // Bubble with 3D-effect
                mMainType = 9;
                mSubType = 2;
                break;
        }
    }

    /**
     * Returns flaggedEmpty whenever the name matched, whether the chart was changed or created,
     * and empty otherwise. A missing "type" becomes an empty string, which no setter recognises. A
     * missing "object-type" reads as 0, which takes the create path.
     */
    @Override
    public ActionResult fire(Bundle data) {
        // 현재 오브젝트 타입
        String type = data.getString("type", "");
        // Reset before matching; without it an unrecognised name would reuse the previous call's
        // types.
        mMainType = TYPE_NONE;
        mSubType = TYPE_NONE;
        int objectType = data.getInt("object-type");

        // 선택한 차트 정보
        setChartColumnTypeData(type);
        // The names are distinct across all ten setters, so at most one of them writes the fields.
        // For example, "stacked-bar" is matched only by the bar setter, giving main type 1 and sub
        // type 2, and every other call leaves the fields alone.
        setChartBarTypeData(type);
        setChartStockTypeData(type);
        setChartSurfaceTypeData(type);
        setChartRadarTypeData(type);
        setChartLineTypeData(type);
        setChartAreaTypeData(type);
        setChartPieOrDoughnutTypeData(type);
        setChartScatterTypeData(type);
        setChartBubbleTypeData(type);

        // Every matching case sets both fields together, so either both are still TYPE_NONE or
        // both hold a code.
        if( mMainType != TYPE_NONE && mSubType != TYPE_NONE) {
            boolean bChartProc = true;

            // object types 8 and 13 change the existing chart instead of creating one
            if (objectType == 8 || objectType == 13) {
                bChartProc = false;
            }

            // Modify path: start from the current chart's data and overwrite only the two type
            // codes, narrowed to short, so the chart keeps its other settings.
            if (bChartProc == false) {
                // 차트 변경
                EV.CHART_DATA mChartData = evInterface.IGetChartInfo(false);
                mChartData.nMainType = (short) mMainType;
                mChartData.nSubType = (short) mSubType;
                evInterface.IChartCreateModify(1, mChartData, false, false);
            } else {
                // Create path: the new chart covers the current cell selection. The titles
                // reported by IGetChartInfo are carried over, with null titles replaced by empty
                // strings.
                EV.SHEET_CELL_INFO cell_info = evInterface.IGetCellInfo();
                EV.RANGE tSelectedRange = cell_info.tSelectedRange;

                EV.CHART_DATA edit_data = evInterface.IGetChartInfo(false);
                // The blank chart data comes from the static EvInterface.getInterface() rather
                // than the evInterface field.
                EV.CHART_DATA mChartData = com.privenex.office.evengine.EvInterface.getInterface().EV().getNewChartData();

                // The numeric arguments are picked by main type. The fifth is 0 for scatter (4)
                // and bubble (9), 2 for radar (7) and 4 otherwise. The seventh is 10 for pie (2)
                // and doughnut (6) and 2 otherwise. The ninth is 0 only for a pie over a single
                // row spanning more than one column: "pie" on rows 3..3, columns 1..5 gives 0,
                // while "doughnut" on the same range gives 2.
                mChartData.setChartData(mMainType,
                        edit_data.szTitle == null ? "" : edit_data.szTitle,
                        edit_data.szXAxisTitle == null ? "" : edit_data.szXAxisTitle,
                        edit_data.szYAxisTitle == null ? "" : edit_data.szYAxisTitle,
                        mMainType == 4 || mMainType == 9 ? 0 :
                                (mMainType == 7 ? 2 : 4),
                        mSubType, (mMainType == 2 || mMainType == 6 ? 10 : 2), false,
                        (mMainType == 2 && tSelectedRange.nRow1 == tSelectedRange.nRow2 && tSelectedRange.nCol1 != tSelectedRange.nCol2 ? 0 : 2),
                        tSelectedRange);

                // Object type 18 marks the new chart data as a placeholder before the engine call.
                if (objectType == 18) {
                    mChartData.bPlaceHolder = (char) 1;
                }
                // This call passes -1 and true where the modify path passes 1 and false.
                evInterface.IChartCreateModify(-1, mChartData, false, true);
            }
            return ActionResult.flaggedEmpty();
        } else {
            return ActionResult.empty();
        }
    }
}
