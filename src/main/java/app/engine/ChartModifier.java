/*
 * Applies chart edits by read-modify-write. Each axis setter reads the current axes through
 * ChartFacade.getInstance().getChartAxes(), changes bits or codes for axis slots 0 and 1, and
 * writes the full set back with applyChartAxes. Title edits go through IChartCreateModify. Which
 * of its two forms is used depends on getDocTypeCode().
 */
package app.engine;

import com.privenex.office.evengine.EV;

import app.recent.DocTypeHelper;

public class ChartModifier  extends DocTypeHelper {
    /**
     * Returns one bit per target: 2, 4, 8 or 16. A null target throws NullPointerException at the
     * switch.
     */
    private int titleMask(ChartFacade.ChartModifyTarget target) {
        switch (target) {
            case MODIFY_CHART_TITLE: return 2;
            case MODIFY_CHART_XTITLE: return 4;
            case MODIFY_CHART_YTITLE: return 8;
            case MODIFY_CHART_LEGEND: return 16;
        }

        return 0;
    }

    private int slopeMask(ChartFacade.DataLabelSlope slope) {
        switch (slope) {
            case DATALABEL_XAXIS_SLOPE: return 0;
            case DATALABEL_YAXIS_SLOPE: return 1;
        }

        return 0;
    }

    /**
     * Sends every field back at once, so fields the caller did not change are written back with
     * the values just read.
     */
    private void applyChartAxes(ChartFacade.ChartAxesInfo info) {
        evInterface.IChartAxesModify(info.chartType, info.existAxes, info.axesInfo, info.alignment, info.scaleInfo, info.logBase, info.unitIndex, info.hasMinusValue);
    }

    public void setDataLabelRotation(int dataLabel, int slope) {
        ChartFacade.ChartAxesInfo info = ChartFacade.getInstance().getChartAxes();
        // Only dataLabel 0 (X axis) or 1 (Y axis) selects an axis. Any other value returns before
        // the engine is touched.
        boolean rotateX = dataLabel == slopeMask(ChartFacade.DataLabelSlope.DATALABEL_XAXIS_SLOPE);
        boolean rotateY = dataLabel == slopeMask(ChartFacade.DataLabelSlope.DATALABEL_YAXIS_SLOPE);

        if (!rotateX && !rotateY) {
            return;
        }

        // slopes of -90, -45, 0, 45 and 90 degrees map to alignments 0 to 4
        if (rotateX) {
            // Slopes other than the five listed leave the alignment unchanged, but the axes are
            // still written back. For example, slope 45 on the Y axis sets alignment[1] to 3.
            switch (slope) {
                case -90: info.alignment[0] = 0; break;
                case -45: info.alignment[0] = 1; break;
                case 0: info.alignment[0] = 2; break;
                case 45: info.alignment[0] = 3; break;
                case 90: info.alignment[0] = 4; break;
            }
        } else {
            switch (slope) {
                case -90: info.alignment[1] = 0; break;
                case -45: info.alignment[1] = 1; break;
                case 0: info.alignment[1] = 2; break;
                case 45: info.alignment[1] = 3; break;
                case 90: info.alignment[1] = 4; break;
            }
        }

        applyChartAxes(info);
    }

    public void setAxisFlag(int axis, boolean enable) {
        // axis must be a valid index into axesInfo, or the array access throws.
        ChartFacade.ChartAxesInfo info = ChartFacade.getInstance().getChartAxes();

        // Sets or clears the bit worth 4. The mask 0xffb also clears every bit above 0xfff.
        if (enable)
            info.axesInfo[axis] |= 4;
        else
            info.axesInfo[axis] &= 0xffb;

        applyChartAxes(info);
    }

    public void setChartTitle(ChartFacade.ChartModifyTarget target, String text) {
        // For document type code 2, the chart is rebuilt from the selected cell range. Mask 4 is
        // passed for the X title. Every other target, including the main title and legend, is
        // treated as the Y title and uses mask 8.
        if (this.getDocTypeCode() == 2) {
            ChartFacade.ChartData2 info = ChartFacade.getInstance().getChartData(false);
            EV.SHEET_CELL_INFO cellInfo  = evInterface.IGetCellInfo();

            if (target == ChartFacade.ChartModifyTarget.MODIFY_CHART_XTITLE) {
                evInterface.IChartCreateModify(
                        info.chartType,
                        info.chartSubType,
                        cellInfo.tSelectedRange,
                        info.seriesInRows,
                        info.title,
                        text,
                        info.yAxisTitle,
                        info.legend,
                        info.styleId,
                        info.externData ? 1 : 0,
                        (char)(info.plotVisibleOnly ? 1 : 0),
                        4,
                        false,
                        false);
            } else {
                evInterface.IChartCreateModify(
                        info.chartType,
                        info.chartSubType,
                        cellInfo.tSelectedRange,
                        info.seriesInRows,
                        info.title,
                        info.xAxisTitle,
                        text,
                        info.legend,
                        info.styleId,
                        info.externData ? 1 : 0,
                        (char)(info.plotVisibleOnly ? 1 : 0),
                        8,
                        false,
                        false);
            }
        } else {
            // For other document types, the raw chart data is edited in place. The mask then gets
            // a bit for each title that is non-empty after the change. Example: title "Sales", new
            // X title "" and Y title "Qty" give 2 | 8 = 10.
            EV.CHART_DATA chartData = evInterface.IGetChartInfo(true);
            int modifyFlag = 0;

            if (target == ChartFacade.ChartModifyTarget.MODIFY_CHART_XTITLE) {
                chartData.szXAxisTitle = text;

                if (chartData.szTitle != null && chartData.szTitle.length() > 0)
                    modifyFlag |= titleMask(ChartFacade.ChartModifyTarget.MODIFY_CHART_TITLE);

                if (chartData.szXAxisTitle != null && chartData.szXAxisTitle.length() > 0)
                    modifyFlag |= titleMask(ChartFacade.ChartModifyTarget.MODIFY_CHART_XTITLE);

                if (chartData.szYAxisTitle != null && chartData.szYAxisTitle.length() > 0)
                    modifyFlag |= titleMask(ChartFacade.ChartModifyTarget.MODIFY_CHART_YTITLE);
            } else {
                // Any target other than MODIFY_CHART_XTITLE writes the Y axis title.
                chartData.szYAxisTitle = text;

                if (chartData.szTitle != null && chartData.szTitle.length() > 0)
                    modifyFlag |= titleMask(ChartFacade.ChartModifyTarget.MODIFY_CHART_TITLE);

                if (chartData.szXAxisTitle != null && chartData.szXAxisTitle.length() > 0)
                    modifyFlag |= titleMask(ChartFacade.ChartModifyTarget.MODIFY_CHART_XTITLE);

                if (chartData.szYAxisTitle != null && chartData.szYAxisTitle.length() > 0)
                    modifyFlag |= titleMask(ChartFacade.ChartModifyTarget.MODIFY_CHART_YTITLE);
            }
            // The placeholder flag is cleared before the modify call.
            chartData.bPlaceHolder = 0;

            evInterface.IChartCreateModify(modifyFlag, chartData, true, false);
        }
    }

    public void setAxisEnabled(boolean flag) {
        ChartFacade.ChartAxesInfo info = ChartFacade.getInstance().getChartAxes();

        if (flag) {
            // The bit worth 2 is changed on both axis slots 0 and 1 together.
            info.axesInfo[0] |= 2;
            info.axesInfo[1] |= 2;
        } else {
            info.axesInfo[0] &= ~2;
            info.axesInfo[1] &= ~2;
        }
        applyChartAxes(info);
    }

    public void setChartTitleText(String text) {
        EV.CHART_TITLE info = evInterface.IGetChartTitleInfo();

        // Mask 2 is the same bit that titleMask gives for MODIFY_CHART_TITLE.
        info.nModifyMask = 2;
        info.szTitle = text;
        evInterface.IChartTitleModify(info);
    }

    public void setAxisTickMarks(boolean enable) {
        ChartFacade.ChartAxesInfo info = ChartFacade.getInstance().getChartAxes();

        if (enable) {
            // The bit worth 1 is changed on axis slots 0 and 1.
            info.axesInfo[0] |= 1;
            info.axesInfo[1] |= 1;
        } else {
            info.axesInfo[0] &= ~1;
            info.axesInfo[1] &= ~1;
        }
        applyChartAxes(info);
    }

    public void setAxisLine(boolean enable) {
        ChartFacade.ChartAxesInfo info = ChartFacade.getInstance().getChartAxes();

        if (enable) {
            // The bit worth 0x40 is changed on axis slots 0 and 1.
            info.axesInfo[0] |= 0x40;
            info.axesInfo[1] |= 0x40;
        } else {
            info.axesInfo[0] &= ~0x40;
            info.axesInfo[1] &= ~0x40;
        }
        applyChartAxes(info);
    }

    public void setAxisDisplay(boolean enable) {
        ChartFacade.ChartAxesInfo info = ChartFacade.getInstance().getChartAxes();

        if (enable) {
            // Only scaleInfo slot 1 is changed. 0xfd clears the bit worth 2 and also clears the
            // high byte of the char.
            info.scaleInfo[1] |= 2;
        } else {
            info.scaleInfo[1] &= 0xfd;
        }

        applyChartAxes(info);
    }
}
