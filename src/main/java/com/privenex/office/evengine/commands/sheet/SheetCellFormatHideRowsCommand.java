/*
 * Fires ISheetShowHideRowCol(0, 0, 0), the hide-columns call with first argument 0, and reads no
 * bundle data. The show-hidden-rows command passes 1 as the second argument instead.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatHideRowsCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatHideRowsCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        evInterface.ISheetShowHideRowCol(0, 0, 0);
        return ActionResult.flaggedEmpty();
    }
}
