/*
 * Drives the sheet filter: canUse blocks it when the selection spans more than one table, fetch
 * reports whether a filter is running, and fire issues the engine's filter call with no arguments.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetFilterCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetFilterCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewMode, ObjectControllerType mode) {

        // A selection with one table or none leaves the command available with the NOT_FOUND code.
        if(evInterface.IGetTableCntInSelection() > 1)
        {
            return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
        }
        return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        boolean isRun = evInterface.ISheetFilterIsRunning();
        Bundle b = new Bundle();
        b.putBoolean("on", isRun);
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle data) {

        // No on/off value is passed, so the resulting filter state has to be read back through
        // fetch.
        evInterface.ISheetFilter();

        return ActionResult.flaggedEmpty();
    }
}
