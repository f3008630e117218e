/*
 * Fires ISheetSetRowColSize(0, 0, 1) and does not read the bundle. It uses the same size 0 and
 * trailing 1 as the auto-size columns command, with the first argument 0 that
 * SheetCellFormatRowHeightCommand also passes.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatAutoSizeRowsCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatAutoSizeRowsCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        evInterface.ISheetSetRowColSize(0, 0, 1);
        return ActionResult.flaggedEmpty();
    }
}
