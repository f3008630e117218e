/*
 * Pairs a fetch that reports the current cell's column width with a fire that applies a new width
 * through ISheetSetRowColSize(1, width, 0). The keys differ: fetch publishes "width", while fire
 * expects "value".
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatColumnWidthCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatColumnWidthCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        EV.SHEET_CELL_INFO cellInfo = evInterface.IGetCellInfo();
        // Without cell info there is nothing to report, so the plain empty result is returned
        // instead of a flagged one.
        if (cellInfo == null) return ActionResult.empty();

        Bundle fetchData = new Bundle();
        fetchData.putInt("width", cellInfo.wColWidth);

        return ActionResult.ofFlaggedData(fetchData);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Bundle.getInt returns 0 when "value" is absent, so a missing width reaches the engine as
        // 0.
        int width = data.getInt("value");
        evInterface.ISheetSetRowColSize(1, width, 0);
        return ActionResult.flaggedEmpty();
    }
}
