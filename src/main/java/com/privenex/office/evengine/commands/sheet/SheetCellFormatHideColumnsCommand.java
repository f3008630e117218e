/*
 * Fires ISheetShowHideRowCol(1, 0, 0) and ignores the bundle. The show-hidden-columns command
 * shares the first argument 1 and differs only by passing 1 as the second argument.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetCellFormatHideColumnsCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellFormatHideColumnsCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        evInterface.ISheetShowHideRowCol(1, 0, 0);
        return ActionResult.flaggedEmpty();
    }
}
