/*
 * Translates between the chart engine's pair of type codes (a main type and a sub type) and
 * hyphenated chart type names, so the type of the selected chart can be read and replaced. fetch
 * reads the current chart and hands both codes to getChartType, which picks a per-family get
 * method by main type and returns the matching name. fire runs the name through every set method,
 * and the one that matches stores its pair in mMainType and mSubType. That pair is written into
 * the chart data just read back and sent to the engine. Every name the get methods produce maps
 * back to the same pair in the set methods, so a fetched name can be fired unchanged.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ChartReplaceCommand extends EvCommand {

    /** 
     * No chart type chosen yet
     * */
    private final int TYPE_NONE = -1;
    /**
     * Only the set*TypeData methods assign these. fire resets them to TYPE_NONE first, so a name
     * that matches no case leaves TYPE_NONE and fire returns empty.
     */
    private int mMainType = TYPE_NONE;
    private int mSubType = TYPE_NONE;
    /**
     * Engine handle given to the constructor; every chart read and write in this class goes
     * through it.
     */
    private EvInterface evInterface;

    public ChartReplaceCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controllerType) {
        // 8 is the chart object type
        ItemStatus status = (objectType == 8) ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED;
        // The status is sent as its enum ordinal, so the receiver must decode the code with the
        // same ItemStatus order.
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle params) {
        Bundle data = new Bundle();

        // Only the two type codes of the returned data are used here; for example, main type 2
        // with sub type 3 makes getChartType return "pie of pie".
        EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
        // A pair with no name returns null from getChartType, so "type" is stored as null.
        // Examples are main type 2 with sub type 4, or main type 10 or 11.
        data.putString("type", getChartType(chartData.nMainType, chartData.nSubType));

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle params) {
        // A Bundle without "type" gives null here, and the first switch on a null String throws
        // NullPointerException, so callers have to set this key.
        String type = params.getString("type");

        // The reset comes before any matching, so a pair stored by an earlier fire cannot survive
        // a name that matches nothing this time.
        mMainType = TYPE_NONE;
        mSubType = TYPE_NONE;

        // Each set method switches over its own names with no default case and leaves the fields
        // alone on a miss. Since no name appears in two set methods, at most one of them assigns,
        // and the call order does not change the result. For "3d-pie" only
        // setChartPieOrDoughnutTypeData matches, storing main type 2 and sub type 2.
        setChartColumnTypeData(type);
        setChartBarTypeData(type);
        setChartStockTypeData(type);
        setChartSurfaceTypeData(type);
        setChartRadarTypeData(type);
        setChartLineTypeData(type);
        setChartAreaTypeData(type);
        setChartPieOrDoughnutTypeData(type);
        setChartScatterTypeData(type);
        setChartBubbleTypeData(type);

        // Every set case assigns both fields together, so they are either both set or both still
        // TYPE_NONE; an unknown name returns empty without touching the chart.
        if (mMainType == TYPE_NONE || mSubType == TYPE_NONE) {
            return ActionResult.empty();
        }

        // The chart's current data is read back so every field except the two type codes is sent
        // unchanged. The codes range from 1 to 12, so the casts to short lose nothing.
        EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
        chartData.nMainType = (short) mMainType;
        chartData.nSubType = (short) mSubType;

        // The read-back chart data, now carrying the new type pair, goes to the engine with fixed
        // values for the other three arguments.
        evInterface.IChartCreateModify(1, chartData, true, false);

        return ActionResult.flaggedEmpty();
    }

    /**
     * Like every get*TypeData method, maps a sub type code to its name and returns null for a code
     * its switch lacks; here codes 1 to 6 are named and 7 gives null.
     */
    private String getChartAreaTypeData(int subType) {
        String data = null;
        switch (subType) {
            case 1:
                data = "area";
                break;
            case 2:
                data = "stacked-area";
                break;
            case 3:
                data = "100%-stacked-area";
                break;
            case 4:
                data = "3d-area";
                break;
            case 5:
                data = "3d-stacked-area";
                break;
            case 6:
                data = "3d-100%-stacked-area";
                break;
        }
        return data;
    }

    /**
     * Bar sub types 1 to 6 use the same order as the column ones, but bar has no seventh code.
     */
    private String getChartBarTypeData(int subType) {
        String data = null;
        switch (subType) {
            case 1:
                data = "clustered-bar";
                break;
            case 2:
                data = "stacked-bar";
                break;
            case 3:
                data = "100%-stacked-bar";
                break;
            case 4:
                data = "3d-clustered-bar";
                break;
            case 5:
                data = "3d-stacked-bar";
                break;
            case 6:
                data = "3d-100%-stacked-bar";
                break;
        }
        return data;
    }

    /**
     * Bubble has only sub types 1 and 2; a code such as 3 gives null.
     */
    private String getChartBubbleTypeData(int bubbleType) {
        String data = null;
        switch (bubbleType) {
            case 1:
                data = "bubble";
                break;
            case 2:
                data = "bubble-with-3d-effect";
                break;
        }
        return data;
    }

    /**
     * Column is the only family with a seventh sub type, "3d-column", which has no bar
     * counterpart.
     */
    private String getChartColumnTypeData(int columnType) {
        String data = null;

        switch (columnType) {
            case 1:
                data = "clustered-column";
                break;
            case 2:
                data = "stacked-column";
                break;
            case 3:
                data = "100%-stacked-column";
                break;
            case 4:
                data = "3d-clustered-column";
                break;
            case 5:
                data = "3d-stacked-column";
                break;
            case 6:
                data = "3d-100%-stacked-column";
                break;
            case 7:
                data = "3d-column";
                break;
        }
        return data;
    }

    /**
     * Doughnut has the single sub type 1; every other code gives null.
     */
    private String getChartDoughnutTypeData(int doughnutType) {
        String data = null;
        switch (doughnutType) {
            case 1:
                data = "doughnut";
                break;
        }
        return data;
    }

    /**
     * Codes 1 to 3 are the plain lines and 4 to 6 the same three with markers, so "stacked-line"
     * is 2 and "stacked-line-with-markers" is 5.
     */
    private String getChartLineTypeData(int lineType) {
        String data = null;

        switch (lineType) {
            case 1:
                data = "line";
                break;
            case 2:
                data = "stacked-line";
                break;
            case 3:
                data = "100%-stacked-line";
                break;
            case 4:
                data = "line-with-markers";
                break;
            case 5:
                data = "stacked-line-with-markers";
                break;
            case 6:
                data = "100%-stacked-line-with-markers";
                break;
            case 7:
                data = "3d-line";
                break;
        }
        return data;
    }

    /**
     * Pie codes skip 4 and 5, which give null, while 6 is "bar of pie"; the two names with "of"
     * use spaces, not hyphens.
     */
    private String getChartPieTypeData(int pieType) {
        String data = null;
        switch (pieType) {
            case 1:
                data = "pie";
                break;
            case 2:
                data = "3d-pie";
                break;
            case 3:
                data = "pie of pie";
                break;
            case 6:
                data = "bar of pie";
                break;
        }
        return data;
    }

    /**
     * Radar names run from 1 to 3; any other code gives null.
     */
    private String getChartRadarTypeData(int radarType) {
        String data = null;
        switch (radarType) {
            case 1:
                data = "radar";
                break;
            case 2:
                data = "radar-with-marker";
                break;
            case 3:
                data = "filled-radar";
                break;
        }
        return data;
    }

    /**
     * Scatter names run from 1 to 5, with the smooth variants at 2 and 3 and the straight variants
     * at 4 and 5.
     */
    private String getChartScatterTypeData(int scatterType) {
        String data = null;
        switch (scatterType) {
            case 1:
                data = "scatter";
                break;
            case 2:
                data = "scatter-with-smooth-lines-and-markers";
                break;
            case 3:
                data = "scatter-with-smooth-lines";
                break;
            case 4:
                data = "scatter-with-straight-lines-and-markers";
                break;
            case 5:
                data = "scatter-with-straight-lines";
                break;
        }
        return data;
    }

    /**
     * Stock names run from 1 to 4 and are reached from main type 12.
     */
    private String getChartStockTypeData(int stockType) {
        String data = null;
        switch (stockType) {
            case 1:
                data = "high-low-close";
                break;
            case 2:
                data = "open-high-low-close-stock";
                break;
            case 3:
                data = "volume-high-low-close-stock";
                break;
            case 4:
                data = "volume-open-high-low-close-stock";
                break;
        }
        return data;
    }

    /**
     * All four surface names, including the two contour ones, sit under main type 8.
     */
    private String getChartSurfaceTypeData(int surfaceType) {
        String data = null;
        switch (surfaceType) {
            case 1:
                data = "3d-surface";
                break;
            case 2:
                data = "3d-wire-frame-surface";
                break;
            case 3:
                data = "contour";
                break;
            case 4:
                data = "wire-frame-contour";
                break;
        }
        return data;
    }

    // Main type codes of the engine: 0 column, 1 bar, 2 pie, 3 line, 4 scatter,
    // 5 area, 6 doughnut, 7 radar, 8 surface, 9 bubble, 12 stock
    private String getChartType(int mainType, int subType) {
        // Each case returns directly, so the case order has no effect. Main types not listed, such
        // as 10 or 11, fall through to return null.
        switch (mainType) {
            case 0:
                return getChartColumnTypeData(subType);
            case 1:
                return getChartBarTypeData(subType);
            case 12:
                return getChartStockTypeData(subType);
            case 8:
                return getChartSurfaceTypeData(subType);
            case 7:
                return getChartRadarTypeData(subType);
            case 3:
                return getChartLineTypeData(subType);
            case 5:
                return getChartAreaTypeData(subType);
            case 2:
                return getChartPieTypeData(subType);
            case 6:
                return getChartDoughnutTypeData(subType);
            case 4:
                return getChartScatterTypeData(subType);
            case 9:
                return getChartBubbleTypeData(subType);
        }

        return null;
    }

    /**
     * Sets main type 5 with sub types 1 to 6, the inverse of getChartAreaTypeData; names are
     * matched exactly, including case.
     */
    private void setChartAreaTypeData(String type) {
        switch (type) {
            case "area":
                mMainType = 5;
                mSubType = 1;
                break;
            case "stacked-area":
                mMainType = 5;
                mSubType = 2;
                break;
            case "100%-stacked-area":
                mMainType = 5;
                mSubType = 3;
                break;
            case "3d-area":
                mMainType = 5;
                mSubType = 4;
                break;
            case "3d-stacked-area":
                mMainType = 5;
                mSubType = 5;
                break;
            case "3d-100%-stacked-area":
                mMainType = 5;
                mSubType = 6;
                break;
        }
    }

    /**
     * The cases are in a different order from getChartBarTypeData, but each name still maps to the
     * sub type it is read from; for example, "clustered-bar" maps to 1.
     */
    private void setChartBarTypeData(String type) {
        switch (type) {
            case "stacked-bar":
                mMainType = 1;
                mSubType = 2;
                break;
            case "100%-stacked-bar":
                mMainType = 1;
                mSubType = 3;
                break;
            case "3d-clustered-bar":
                mMainType = 1;
                mSubType = 4;
                break;
            case "3d-stacked-bar":
                mMainType = 1;
                mSubType = 5;
                break;
            case "3d-100%-stacked-bar":
                mMainType = 1;
                mSubType = 6;
                break;
            case "clustered-bar":
                mMainType = 1;
                mSubType = 1;
                break;
        }
    }

    /**
     * Sets main type 9 with sub type 1 or 2, the inverse of getChartBubbleTypeData.
     */
    private void setChartBubbleTypeData(String type) {
        switch (type) {
            case "bubble":
                mMainType = 9;
                mSubType = 1;
                break;
            case "bubble-with-3d-effect":
                mMainType = 9;
                mSubType = 2;
                break;
        }
    }

    /**
     * Sets main type 0 with sub types 1 to 7, the inverse of getChartColumnTypeData; "3d-column"
     * is the only name that yields 7.
     */
    private void setChartColumnTypeData(String type) {
        switch (type) {
            case "clustered-column":
                mMainType = 0;
                mSubType = 1;
                break;
            case "stacked-column":
                mMainType = 0;
                mSubType = 2;
                break;
            case "100%-stacked-column":
                mMainType = 0;
                mSubType = 3;
                break;
            case "3d-clustered-column":
                mMainType = 0;
                mSubType = 4;
                break;
            case "3d-stacked-column":
                mMainType = 0;
                mSubType = 5;
                break;
            case "3d-100%-stacked-column":
                mMainType = 0;
                mSubType = 6;
                break;
            case "3d-column":
                mMainType = 0;
                mSubType = 7;
                break;
        }
    }

    /**
     * Sets main type 3 with sub types 1 to 7, the inverse of getChartLineTypeData.
     */
    private void setChartLineTypeData(String type) {
        switch (type) {
            case "line":
                mMainType = 3;
                mSubType = 1;
                break;
            case "stacked-line":
                mMainType = 3;
                mSubType = 2;
                break;
            case "100%-stacked-line":
                mMainType = 3;
                mSubType = 3;
                break;
            case "line-with-markers":
                mMainType = 3;
                mSubType = 4;
                break;
            case "stacked-line-with-markers":
                mMainType = 3;
                mSubType = 5;
                break;
            case "100%-stacked-line-with-markers":
                mMainType = 3;
                mSubType = 6;
                break;
            case "3d-line":
                mMainType = 3;
                mSubType = 7;
                break;
        }
    }

    /**
     * Covers two main types: "doughnut" sets 6, while the four pie names set 2. "pie of pie" and
     * "bar of pie" have to arrive with spaces exactly as written here.
     */
    private void setChartPieOrDoughnutTypeData(String type) {
        switch (type) {
            case "pie":
                /** 2 = pie main type*/
                mMainType = 2;
                /** 1 = Pie*/
                mSubType = 1;
                break;
            case "doughnut":
                /** 6 = doughnut main type*/
                mMainType = 6;
                /** 1 = Doughnut*/
                mSubType = 1;
                break;
            case "3d-pie":
                /** 2 = pie main type*/
                mMainType = 2;
                /** 2 = 3D-Pie*/
                mSubType = 2;
                break;
            case "pie of pie":
                /** 2 = pie main type*/
                mMainType = 2;
                /** 3 = Pie of Pie*/
                mSubType = 3;
                break;
            case "bar of pie":
                /** 2 = pie main type*/
                mMainType = 2;
                /** 6 = Bar of Pie*/
                mSubType = 6;
                break;
        }
    }

    /**
     * Sets main type 7 with sub types 1 to 3, the inverse of getChartRadarTypeData.
     */
    private void setChartRadarTypeData(String type) {
        switch (type) {
            case "radar":
                mMainType = 7;
                mSubType = 1;
                break;
            case "radar-with-marker":
                mMainType = 7;
                mSubType = 2;
                break;
            case "filled-radar":
                mMainType = 7;
                mSubType = 3;
                break;
        }
    }

    /**
     * Sets main type 4 with sub types 1 to 5, the inverse of getChartScatterTypeData.
     */
    private void setChartScatterTypeData(String type) {
        switch (type) {
            case "scatter":
                mMainType = 4;
                mSubType = 1;
                break;
            case "scatter-with-smooth-lines-and-markers":
                mMainType = 4;
                mSubType = 2;
                break;
            case "scatter-with-smooth-lines":
                mMainType = 4;
                mSubType = 3;
                break;
            case "scatter-with-straight-lines-and-markers":
                mMainType = 4;
                mSubType = 4;
                break;
            case "scatter-with-straight-lines":
                mMainType = 4;
                mSubType = 5;
                break;
        }
    }

    /**
     * Sets main type 12, the only main type above 9 that getChartType reads back, with sub types 1
     * to 4.
     */
    private void setChartStockTypeData(String type) {
        switch (type) {
            case "high-low-close":
                mMainType = 12;
                mSubType = 1;
                break;
            case "open-high-low-close-stock":
                mMainType = 12;
                mSubType = 2;
                break;
            case "volume-high-low-close-stock":
                mMainType = 12;
                mSubType = 3;
                break;
            case "volume-open-high-low-close-stock":
                mMainType = 12;
                mSubType = 4;
                break;
        }
    }

    /**
     * Sets main type 8 with sub types 1 to 4, the inverse of getChartSurfaceTypeData.
     */
    private void setChartSurfaceTypeData(String type) {
        switch (type) {
            case "3d-surface":
                mMainType = 8;
                mSubType = 1;
                break;
            case "3d-wire-frame-surface":
                mMainType = 8;
                mSubType = 2;
                break;
            case "contour":
                mMainType = 8;
                mSubType = 3;
                break;
            case "wire-frame-contour":
                mMainType = 8;
                mSubType = 4;
                break;
        }
    }

}
