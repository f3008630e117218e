/*
 * Calls ISheetShowHideRowCol(0, 1, 0), the row form of the show-hidden call, and ignores the
 * bundle. Unlike the column command, it does not follow up with ISheetCalculateNow.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatShowHiddenRowsCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatShowHiddenRowsCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        evInterface.ISheetShowHideRowCol(0, 1, 0);
        return ActionResult.flaggedEmpty();
    }
}
