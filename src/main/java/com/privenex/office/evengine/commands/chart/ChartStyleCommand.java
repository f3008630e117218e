/*
 * Reads and sets the selected chart's style id through the engine: fetch returns the current id
 * under "type", and fire applies the id found under that same key.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ChartStyleCommand extends EvCommand {
    private EvInterface evInterface;

    public ChartStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controllerType) {
        // 8 is the chart object type
        ItemStatus status = (objectType == 8) ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle params) {
        Bundle data = new Bundle();

        int styleId = evInterface.IGetChartStyleInfo();
        data.putInt("type", styleId);

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle params) {
        int styleId = params.getInt("type");

        // Bundle.getInt gives 0 for a missing key, so a request without "type" returns empty and
        // leaves the style unchanged, as does any id of 0 or below.
        if (styleId <= 0) {
            return ActionResult.empty();
        } else {
            evInterface.IChartStyleModify(styleId);
            return ActionResult.flaggedEmpty();
        }
    }
}
