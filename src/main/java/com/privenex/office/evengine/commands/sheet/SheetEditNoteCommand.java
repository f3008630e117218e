/*
 * Edits the note of the current cell: canUse enables the command only when engine flag 259 is
 * positive and the current sheet is not protected, and fire hands the engine the note text to
 * edit, which is empty when the cell has no comment.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetEditNoteCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetEditNoteCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int viewMode, ObjectControllerType mode) {
        int isExistNote = evInterface.IBrGetFlag(259);

        boolean isValid = false;

        if (isExistNote > 0) {
            isValid = true;
        }

        // The engine's shared sheet-info object is filled in place for the current sheet index
        // before its protection field is read.
        EV.SHEET_INFO info = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(info, evInterface.IGetCurrentSheetIndex());

        // Only the exact value 1 counts as protected; any other value leaves the command enabled
        // if the flag allows it.
        boolean isProtect = info.bProtectSheet == 1;
        if ((isValid && !isProtect))
            return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());

        return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fire(Bundle data) {
        // With no comment the insert starts from an empty string; otherwise the existing text is
        // read first and passed back, so the current contents are kept.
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
