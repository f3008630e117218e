/*
 * Reports the frozen-pane state of the current sheet and calls the engine's frame-fixing command
 * with no arguments.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetFreezePanesCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetFreezePanesCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle b = new Bundle();

        // The engine's shared sheet-info object is filled for the current sheet index before
        // bFreeze is read; only the value 1 counts as frozen.
        EV.SHEET_INFO info = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(info, evInterface.IGetCurrentSheetIndex());

        b.putBoolean("on", info.bFreeze == 1);
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle data) {

        evInterface.ISheetFixFrame();

        return ActionResult.flaggedEmpty();
    }
}
