/*
 * Opens the split-cell dialog for a table. fire passes the "doc-type" integer to SplitCellDialog
 * through the fragment with request code 25 and a tag, and canUse gives the menu status.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import com.privenex.common.dialog.SplitCellDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;

import app.editor.shape.ObjectControllerType;

public class UiTableCellSplitCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiTableCellSplitCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // showCellSplitDialog always returns true, so fire reports flaggedEmpty and the empty
        // branch is never taken.
        return showCellSplitDialog(data.getInt("doc-type")) ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    private boolean showCellSplitDialog(int docType) {
        Intent intent = new Intent(fragment.getActivity(), SplitCellDialog.class);
        intent.putExtra("doc-type", docType);
        fragment.onDialogWithIntent(DialogType.SPLIT_CELL, intent, 25, "rotate_obj");
        return true;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType controllerType) {
        // Type codes 1, 2, 4, 27, 131 and 135 map to NOT_FOUND, and any other code maps to
        // DISABLED. For example, type 27 returns the ordinal of NOT_FOUND and type 3 the ordinal
        // of DISABLED.
        ItemStatus status = (type == 1
                || type == 2
                || type == 4
                || type == 27
                || type == 131
                || type == 135) ?
                ItemStatus.NOT_FOUND : ItemStatus.DISABLED;

        return ActionResult.ofCode(status.ordinal());
    }

}
