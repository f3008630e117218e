/*
 * Checks whether the engine can supply both the active cell info and the shared sorting info, and
 * reports the answer only through the kind of result: a plain empty result when either is null,
 * and a flagged empty one when both exist.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetSortCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetSortCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle params) {
        if (evInterface.IGetCellInfo() == null) {
            return ActionResult.empty();
        }
        if (com.privenex.office.evengine.EvInterface.getInterface().EV().getSortingInfo() == null) {
            return ActionResult.empty();
        }

        return ActionResult.flaggedEmpty();
    }
}
