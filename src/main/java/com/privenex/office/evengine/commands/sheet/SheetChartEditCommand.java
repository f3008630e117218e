/*
 * Moves chart data settings between the UI bundle and the engine. fetch reads the chart info and
 * publishes its range and a show-hidden flag. fire applies any of three optional keys in a fixed
 * order and reports success if at least one of them was present.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetChartEditCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetChartEditCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        EV.CHART_DATA chartData = evInterface.IGetChartInfo(false);
        if (chartData == null) return ActionResult.empty();

        Bundle fetchData = new Bundle();
        fetchData.putString("sheet-chart-data-range", chartData.szRange);
        // The flag is inverted: a zero bPlotVisOnly becomes true, and any other char becomes
        // false.
        fetchData.putBoolean("sheet-chart-show-hidden-cell-data", chartData.bPlotVisOnly == '\0');
        return ActionResult.ofFlaggedData(fetchData);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean success = false;
        if (data.containsKey("sheet-chart-data-range-modified")) {
            // containsKey guards the read, so getBoolean's false default applies only when the key
            // maps to a non-boolean value.
            boolean value = data.getBoolean("sheet-chart-data-range-modified");
            evInterface.IChartDataRangeModify(value);
            success = true;
        }
        if (data.containsKey("sheet-chart-data-range-end")) {
            evInterface.IChartDataRangeEnd();
            success = true;
        }
        if (data.containsKey("sheet-chart-show-hidden-cell-data")) {
            boolean value = data.getBoolean("sheet-chart-show-hidden-cell-data");
            // The value is inverted back before sending, so a fetched true goes out as
            // IChartPlotVisModify(false).
            evInterface.IChartPlotVisModify(!value);
            success = true;
        }

        // A bundle with none of the three keys returns the plain empty result.
        if (success) {
            return ActionResult.flaggedEmpty();
        } else {
            return ActionResult.empty();
        }
    }
}
