/*
 * Opens the sheet threaded-comment UI only when the engine allows it. canUse returns ENABLED or
 * DISABLED from an engine flag, whatever command id is given. fire picks a full activity on a
 * phone and a fragment-managed dialog otherwise. Neither path uses a request code.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import app.editor.shape.ObjectControllerType;

import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.SheetThreadCommentActivity;
import com.privenex.document.sheet.SheetThreadCommentDialog;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.Utils;

public class UiSheetThreadCommentCommand extends UiCommand
{
    private DocumentFragment fragment;

    public UiSheetThreadCommentCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult canUse(int commandId, ObjectControllerType objectInfo) {
        // enabled only while engine flag 260 is set
        ItemStatus itemStatus = EvInterface.getInterface().IBrGetFlag(260) > 0 ? ItemStatus.ENABLED : ItemStatus.DISABLED;
        return ActionResult.ofCode(itemStatus.ordinal());
    }

    @Override
    public ActionResult fire(Bundle args) {
        if (Utils.isPhone(fragment.getApplicationContext()))
            startSheetThreadCommentActivity(args);
        else
            showSheetThreadCommentDialog(args);

        return ActionResult.flaggedEmpty();
    }

    private boolean startSheetThreadCommentActivity(Bundle args)
    {
        Intent intent = new Intent(fragment.getActivity(), SheetThreadCommentActivity.class);
        // The whole argument bundle is stored as a Bundle extra under "doc-type", not a single
        // integer as in the bookmark command, so the receiver must read it with that type.
        intent.putExtra("doc-type", args);
        fragment.startActivity(intent);
        return true;
    }

    private boolean showSheetThreadCommentDialog(Bundle args)
    {
        Intent intent = new Intent(fragment.getActivity(), SheetThreadCommentDialog.class);
        intent.putExtra("doc-type", args);
        // Opens the dialog through the fragment with no request code, matching the phone path's
        // plain startActivity.
        fragment.onDialogWithIntentNoRequstCode(DialogType.SHEET_THREAD_COMMENT, intent);
        return true;
    }
}
