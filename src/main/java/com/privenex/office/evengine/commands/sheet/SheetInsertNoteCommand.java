/*
 * Inserts a note on the current cell: canUse allows it only when the cell has no comment and the
 * sheet is not protected, and fire hands the engine either an empty text or the existing comment
 * text.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetInsertNoteCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetInsertNoteCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewMode, ObjectControllerType mode) {
        // The shared sheet info is filled for the current sheet; only bProtectSheet equal to 1
        // counts as protected.
        EV.SHEET_INFO info = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(info, evInterface.IGetCurrentSheetIndex());

        boolean isProtect = info.bProtectSheet == 1;

        // An existing comment or a protected sheet disables the command.
        if ((!evInterface.IIsExistComment() && !isProtect))
            return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());

        return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Once canUse has allowed the command no comment exists, so the empty-text branch is the
        // usual one; the other branch submits the existing text unchanged.
        if(!evInterface.IIsExistComment())
        {
            evInterface.ISheetInsertCommentText("");
        }
        else
        {
            String commentText = evInterface.IGetCommentText();
            evInterface.ISheetInsertCommentText(commentText);
        }
        return ActionResult.flaggedEmpty();
    }
}
