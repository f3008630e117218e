/*
 * Calls ISheetShowHideRowCol(1, 1, 0) and then ISheetCalculateNow, in that order, so recalculation
 * is requested only after the visibility change. The bundle is ignored.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatShowHiddenColumnsCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatShowHiddenColumnsCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        evInterface.ISheetShowHideRowCol(1, 1, 0);
        evInterface.ISheetCalculateNow();
        return ActionResult.flaggedEmpty();
    }
}
