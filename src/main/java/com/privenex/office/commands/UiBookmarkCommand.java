/*
 * Opens the bookmark screen. canUse enables it only when no object is selected, and fire opens a
 * full activity on phones or a dialog elsewhere, each given the document type, bookmarkState true
 * and request code 8. Both helpers return true, so fire always reports a flagged empty result.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import com.privenex.common.dialog.BookmarkDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.BookmarkActivity;
import com.privenex.util.Utils;

import app.editor.shape.ObjectControllerType;

public class UiBookmarkCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiBookmarkCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult canUse(int index, ObjectControllerType object) {
        // Any selection other than eObjCtrEmpty reports NOT_FOUND, sent as the ItemStatus ordinal.
        ItemStatus state = (object == ObjectControllerType.eObjCtrEmpty)
                ? ItemStatus.ENABLED
                : ItemStatus.NOT_FOUND;
        return ActionResult.ofCode(state.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        int docType = data.getInt("doc-type");
        boolean succeeded = Utils.isPhone(fragment.getApplicationContext()) ? startBookmarkActivity(docType) : showBookmarkDialog(docType);
        return succeeded ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    /**
     * Non-phone path: the fragment shows the intent as DialogType.BOOKMARK.
     */
    private boolean showBookmarkDialog(int docType) {
        Intent intent = new Intent(fragment.getActivity(), BookmarkDialog.class);
        intent.putExtra("bookmarkState", true);
        intent.putExtra("doc-type", docType);
        fragment.onDialogWithIntent(DialogType.BOOKMARK, intent, 8);
        return true;
    }

    /**
     * Phone path: startActivityForResult, so the result comes back to the fragment under request
     * code 8.
     */
    private boolean startBookmarkActivity(int docType) {
        Intent intent = new Intent(fragment.getActivity(), BookmarkActivity.class);
        intent.putExtra("bookmarkState", true);
        intent.putExtra("doc-type", docType);
        fragment.startActivityForResult(intent, 8);
        return true;
    }
}
