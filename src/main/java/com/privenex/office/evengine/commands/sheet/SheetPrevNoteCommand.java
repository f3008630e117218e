/*
 * Steps to the previous cell note: canUse enables the command while engine flag 277 is positive,
 * and fire asks the engine for the previous comment using a search mode from the bundle.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetPrevNoteCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetPrevNoteCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewMode, ObjectControllerType mode) {
        // This reads the same flag 277 as the next-note command, so the two commands are enabled
        // or disabled together.
        int isExistNextNote = evInterface.IBrGetFlag(277);

        boolean isValid = false;

        if (isExistNextNote > 0) {
            isValid = true;
        }

        if (isValid)
            return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());

        return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fire(Bundle data) {
        // A missing mode reads as 0 and is passed on unchanged.
        int type = data.getInt("sheet_comment_find_mode");
        evInterface.IGetPrevCommentText(type);
        return ActionResult.flaggedEmpty();
    }
}
