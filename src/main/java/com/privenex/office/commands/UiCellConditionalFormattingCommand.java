/*
 * Copies the type, title, sub-title and document type from the caller's bundle into an intent for
 * the conditional formatting dialog and has the fragment show it. Both fetch overrides only
 * delegate to UiCommand.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.CellConditionalFormattingDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;

public class UiCellConditionalFormattingCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiCellConditionalFormattingCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fetch() {
        return super.fetch();
    }

    @Override
    public ActionResult fetch(Bundle data) {
        return super.fetch(data);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Missing keys come back as null for the type and 0 for the ints, and they are passed on
        // without checks.
        String type = data.getString("type");
        int titleId = data.getInt("title");
        int subTitleId = data.getInt("sub-title");
        int docType = data.getInt("doc-type");
        boolean succeeded = showCellConditionalFormattingDialog(type, titleId, subTitleId, docType);
        return succeeded ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    private boolean showCellConditionalFormattingDialog(String type, int titleId, int subTitleId, int docType) {
        Intent intent = new Intent(fragment.getActivity(), CellConditionalFormattingDialog.class);
        intent.putExtra("type", type);
        intent.putExtra("title", titleId);
        intent.putExtra("sub-title", subTitleId);
        intent.putExtra("doc-type", docType);
        // Request code 76 and the tag cell_conditional_formatting go along with the intent; the
        // helper always returns true, so fire always reports a flagged empty result.
        fragment.onDialogWithIntent(DialogType.CELL_CONDITIONAL_FORMATTING, intent, 76, "cell_conditional_formatting");
        return true;
    }
}
