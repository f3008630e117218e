/*
 * Declares the chart API as an abstract singleton: getInstance builds one ChartFacadeImpl on first
 * use, and every caller after that gets the same object. Callers read chart state through
 * getChartData, getChartInfo and getChartAxes, and change it through the setter methods. The inner
 * classes are plain mutable holders. The implementation reuses one holder of each kind, so each
 * read overwrites the object returned by the previous read.
 */
package app.engine;

import app.recent.DocTypeHelper;

import sheet2.CellRange;

public abstract class ChartFacade extends DocTypeHelper {

    /**
     * ChartModifier maps DATALABEL_XAXIS_SLOPE to 0 and DATALABEL_YAXIS_SLOPE to 1. It compares
     * these codes with the dataLabel argument of setDataLabelRotation.
     */
    public enum DataLabelSlope {
        DATALABEL_XAXIS_SLOPE,
        DATALABEL_YAXIS_SLOPE,
    }


    /**
     * ChartModifier.titleMask turns these targets into the bits 2, 4, 8 and 16 used in title
     * modify masks.
     */
    public enum ChartModifyTarget {
        MODIFY_CHART_TITLE,
        MODIFY_CHART_XTITLE,
        MODIFY_CHART_YTITLE,
        MODIFY_CHART_LEGEND
    }

    /**
     * Arrays here are indexed by axis, and ChartModifier only edits entries 0 and 1. getChartAxes
     * replaces these arrays with the engine's own, so the length of 5 holds only until the first
     * read.
     */
    public class ChartAxesInfo{
        public int chartType;
        public char[] existAxes = new char[5];
        public int[] axesInfo = new int[5];
        public int[] alignment = new int[5];
        public char[] scaleInfo = new char[5];
        public double[] logBase = new double[5];
        public int[] unitIndex = new int[5];
        public char hasMinusValue;

    }

    public class ChartInfo {
        public int				rowCount;
        public int				colCount;
        public String[]		seriesNames;
        public int 			chartType;
        public boolean			seriesInRowsFlag;
        public int				seriesInRows;
        public String			title;
        public String			xAxisTitle;
        public String			yAxisTitle;
        public boolean			titleOverlay;
        public int   			legend;
        public int   			chartSubType;
        public int  			styleId;
        public boolean			plotVisibleOnly;
        public boolean		    placeHolder;
    }

    public class ChartData2 {
        public int				chartType;
        public int				chartSubType;
        public int				legend;
        public int				styleId;
        public CellRange		dataRange = new CellRange();
        public String			rangeText;
        public int				seriesInRows;
        public String			title = "";
        public String			xAxisTitle = "";
        public String			yAxisTitle = "";
        public boolean			externData;
        public boolean			plotVisibleOnly;
    }

    /**
     * The field is volatile so that a thread reading it outside the lock sees a fully constructed
     * object.
     */
    private static volatile ChartFacade instance = null;

    ChartFacade() {
    }

    /**
     * Uses double-checked locking. The first check skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from each creating an instance.
     */
    public static ChartFacade getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ChartFacade.class) {
            if (instance == null) {
                instance = new ChartFacadeImpl();
            }
        }

        return instance;
    }

    public abstract ChartData2 getChartData(boolean needSetData);

    public abstract void setDataLabelRotation(int dataLabel,  int slope);

    public abstract void setAxisFlag(int axis, boolean enable);

    public abstract void setChartTitle(ChartModifyTarget target, String text);

    public abstract void setChartTitleText(String title);

    public abstract void setAxisEnabled(boolean flag);

    public abstract ChartAxesInfo getChartAxes();

    public abstract void setAxisTickMarks(boolean enable);

    public abstract ChartInfo getChartInfo();

    public abstract void setAxisLine(boolean enable);

    public abstract void setAxisDisplay(boolean enable);
}
