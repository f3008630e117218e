/*
 * Answers the chart API by querying the engine through evInterface and copying the result into
 * cached holder objects. The same holder object is returned on every call. Every setter hands its
 * work to one ChartModifier, which reads the current state back through ChartFacade.getInstance()
 * and writes it to the engine.
 */
package app.engine;

import com.privenex.office.evengine.EV;

import sheet2.CellRange;

class ChartFacadeImpl extends ChartFacade {
    private ChartModifier modifier = new ChartModifier();

    private ChartInfo chartInfo = new ChartInfo();
    private ChartData2 chartData = new ChartData2();
    private ChartAxesInfo axesInfo = new ChartAxesInfo();

    @Override
    public ChartData2 getChartData(boolean needSetData) {
        // needSetData is passed straight to the engine. getChartInfo always passes true instead.
        EV.CHART_DATA result = evInterface.IGetChartInfo(needSetData);

        chartData.chartType = result.nMainType;
        chartData.chartSubType = result.nSubType;

        // A new CellRange is made on each call, so a range returned by an earlier call keeps its
        // values even though the enclosing holder is reused.
        chartData.dataRange = new CellRange();

        chartData.dataRange.startRow = result.tRange.nRow1;
        chartData.dataRange.startCol = result.tRange.nCol1;
        chartData.dataRange.endRow = result.tRange.nRow2;
        chartData.dataRange.endCol = result.tRange.nCol2;

        chartData.dataRange.left = result.tRange.nLeft;
        chartData.dataRange.top = result.tRange.nTop;
        chartData.dataRange.right = result.tRange.nRight;
        chartData.dataRange.bottom = result.tRange.nBottom;

        // Titles are copied as they are, including null, unlike getChartInfo, which turns null
        // titles into empty strings.
        chartData.rangeText = result.szRange;
        chartData.seriesInRows = result.bSeriesInRows;
        chartData.title = result.szTitle;
        chartData.xAxisTitle = result.szXAxisTitle;
        chartData.yAxisTitle = result.szYAxisTitle;
        chartData.legend = result.nLegend;
        chartData.styleId = result.nStyleID;
        // The engine reports flags as integers, and any nonzero value counts as true.
        chartData.externData = result.bExternData != 0;
        chartData.plotVisibleOnly = result.bPlotVisOnly != 0;

        return chartData;
    }

    @Override
    public void setDataLabelRotation(int dataLabel, int slope) {
        this.modifier.setDataLabelRotation(dataLabel, slope);
    }

    @Override
    public void setAxisFlag(int axis, boolean enable) {
        this.modifier.setAxisFlag(axis, enable);
    }

    @Override
    public void setChartTitle(ChartModifyTarget target, String text) {
        this.modifier.setChartTitle(target, text);
    }

    @Override
    public void setChartTitleText(String title) {
        this.modifier.setChartTitleText(title);
    }

    @Override
    public void setAxisEnabled(boolean flag) {
        this.modifier.setAxisEnabled(flag);
    }

    @Override
    public ChartAxesInfo getChartAxes() {
        EV.CHART_AXES result = evInterface.IGetChartAxesInfo();

        axesInfo.chartType = result.nChart;

        // The arrays are taken by reference, not copied. Edits that ChartModifier makes to
        // alignment, axesInfo or scaleInfo change these same arrays before it passes them back
        // through IChartAxesModify.
        axesInfo.existAxes = result.bExistAxes;
        axesInfo.axesInfo = result.bAxesInfo;
        axesInfo.alignment =  result.nAlignment;
        axesInfo.scaleInfo =  result.bScaleInfo;
        axesInfo.logBase = result.dLogBase;
        axesInfo.unitIndex =  result.nUnitIndex;
        axesInfo.hasMinusValue = result.bHasMinusValue;

        return this.axesInfo;
    }

    @Override
    public void setAxisTickMarks(boolean enable) {
        this.modifier.setAxisTickMarks(enable);
    }

    @Override
    public ChartInfo getChartInfo() {
        EV.CHART_DATA result = evInterface.IGetChartInfo(true);
        // The row count comes from the raw data size, not from the chart data range.
        EV.CHART_RAW_DATA_SIZE rawDataSize = evInterface.IGetChartRawDataSize();

        // seriesNames is cleared on every call and never filled here.
        this.chartInfo.seriesNames = null;

        this.chartInfo.rowCount = rawDataSize.nRowCount;
        // The column count is inclusive: with nLTCol 2 and nRBCol 5 it is 5 - 2 + 1 = 4.
        this.chartInfo.colCount = rawDataSize.nRBCol - rawDataSize.nLTCol + 1;
        this.chartInfo.chartType = result.nMainType;
        this.chartInfo.seriesInRows = result.bSeriesInRows;
        // Null titles become empty strings, so callers of getChartInfo never get a null title.
        if( result.szTitle != null )
            this.chartInfo.title = result.szTitle;
        else
            this.chartInfo.title = "";
        if( result.szXAxisTitle != null )
            this.chartInfo.xAxisTitle = result.szXAxisTitle;
        else
            this.chartInfo.xAxisTitle = "";
        if( result.szYAxisTitle != null )
            this.chartInfo.yAxisTitle = result.szYAxisTitle;
        else
            this.chartInfo.yAxisTitle = "";
        this.chartInfo.legend = result.nLegend;
        this.chartInfo.chartSubType = result.nSubType;
        this.chartInfo.styleId = result.nStyleID;
        this.chartInfo.plotVisibleOnly = result.bPlotVisOnly != 0;
        // seriesInRows keeps the engine's raw integer, and seriesInRowsFlag is the same value as a
        // boolean.
        this.chartInfo.seriesInRowsFlag = result.bSeriesInRows != 0;
        this.chartInfo.placeHolder = result.bPlaceHolder != 0;
        this.chartInfo.titleOverlay = result.bTitleOverlay != 0;

        return this.chartInfo;
    }

    @Override
    public void setAxisLine(boolean enable) {
        this.modifier.setAxisLine(enable);
    }

    @Override
    public void setAxisDisplay(boolean enable) {
        this.modifier.setAxisDisplay(enable);
    }

}
