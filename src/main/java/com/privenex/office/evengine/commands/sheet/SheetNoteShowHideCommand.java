/*
 * Changes the display of the current cell's note: canUse enables the command while engine flag 259
 * is positive, and fire calls the engine's comment-display switch without arguments.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetNoteShowHideCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetNoteShowHideCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewMode, ObjectControllerType mode) {
        // Unlike the note edit command, sheet protection is not checked here.
        int isExistNote = evInterface.IBrGetFlag(259);

        boolean isValid = false;

        if (isExistNote > 0) {
            isValid = true;
        }

        if (isValid)
            return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());

        return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        // Returns a flagged result carrying an empty bundle, so callers find no "on" key in it.
        return ActionResult.ofFlaggedData(new Bundle());
    }

    @Override
    public ActionResult fire(Bundle data) {
        evInterface.ISetSheetCommentDisplay();
        return ActionResult.flaggedEmpty();
    }
}
