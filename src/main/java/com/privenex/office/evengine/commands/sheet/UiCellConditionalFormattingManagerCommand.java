/*
 * Opens the conditional formatting rule manager from the document fragment, as a full activity on
 * phones and as a dialog elsewhere. Both paths use request code 78, so the result comes back under
 * the same code whichever screen was shown.
 */
package com.privenex.office.evengine.commands.sheet;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.cf.SheetCFRuleManagerActivity;
import com.privenex.document.sheet.cf.SheetCFRuleManagerDialog;
import com.privenex.util.Utils;

public class UiCellConditionalFormattingManagerCommand extends UiCommand {

    private DocumentFragment documentFragment;
    
    public UiCellConditionalFormattingManagerCommand(DocumentFragment f) {
        this.documentFragment = f;
    }

    private boolean showCFRuleManagerDialog() {
        Intent intent = new Intent(documentFragment.getActivity(), SheetCFRuleManagerDialog.class);
        // The dialog is launched through the fragment's own dialog helper, with its dialog type,
        // rather than started directly.
        documentFragment.onDialogWithIntent(DialogType.SHEET_CF_RULE_MANAGER, intent, 78);
        return true;
    }
    
    private boolean startCFRuleManagerActivity() {
        Intent intent = new Intent(documentFragment.getActivity(), SheetCFRuleManagerActivity.class);
        documentFragment.startActivityForResult(intent, 78);
        return true;
    }
    
    @Override
    public ActionResult fire(Bundle params) {        
        // The choice of screen depends only on Utils.isPhone for the application context.
        boolean isPhone = Utils.isPhone(documentFragment.getApplicationContext());

        if (isPhone) {
            startCFRuleManagerActivity();
        } else {
            showCFRuleManagerDialog();
        }
        // The return values of the two helpers are not used.
        return ActionResult.flaggedEmpty();
    }

}
