/*
 * Reports the current cell's row height under "height" in fetch and applies a new one in fire via
 * ISheetSetRowColSize(0, value, 0). It mirrors the column width command, with first argument 0
 * instead of 1.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatRowHeightCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatRowHeightCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        EV.SHEET_CELL_INFO cellInfo = evInterface.IGetCellInfo();
        // Null cell info returns the plain empty result, so no height is published.
        if (cellInfo == null) return ActionResult.empty();

        Bundle fetchData = new Bundle();
        fetchData.putInt("height", cellInfo.wRowHeight);
        return ActionResult.ofFlaggedData(fetchData);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // A missing "value" key reads as 0 and is passed on unchanged.
        int width = data.getInt("value");
        evInterface.ISheetSetRowColSize(0, width, 0);
        return ActionResult.flaggedEmpty();
    }
}
