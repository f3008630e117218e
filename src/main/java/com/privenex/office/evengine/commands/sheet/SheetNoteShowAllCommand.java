/*
 * Reports whether all cell notes are displayed and changes that display through the engine.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetNoteShowAllCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetNoteShowAllCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle b = new Bundle();
        b.putBoolean("on", evInterface.IIsAllCommentsDisplayed());
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // No on/off value is passed, so the new display state has to be read back with fetch.
        evInterface.ISetSheetAllCommentDisplay();
        return ActionResult.flaggedEmpty();
    }
}
