/*
 * Shows the PDF annotation list and ignores its arguments. On a phone it starts a full activity
 * for a result; otherwise it hands a dialog intent to the fragment. Both paths use request code
 * 72, so the caller receives the outcome under one code whichever UI was used. The helpers' true
 * return values are not read by fire.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.PdfAnnotationListDialog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfAnnotationListActivity;
import com.privenex.util.Utils;

/**
 * Holds the fragment that supplies the activity context and receives the dialog or activity
 * result.
 */
public class UiPdfAnnotationListCommand extends UiCommand
{
	private DocumentFragment fragment;

	public UiPdfAnnotationListCommand(DocumentFragment fragment)
	{
		this.fragment = fragment;
	}

    @Override
    public ActionResult fire(Bundle args) {
        if (Utils.isPhone(fragment.getApplicationContext())) {
            startAnnotationListActivity();
        } else {
            showAnnotationListDialog();
        }
        return ActionResult.flaggedEmpty();
    }

    private boolean showAnnotationListDialog(){
        Intent intent = new Intent(fragment.getActivity(), PdfAnnotationListDialog.class);
        fragment.onDialogWithIntent(DialogType.PDF_ANNOTATION, intent, 72);
        return true;
    }

    private boolean startAnnotationListActivity(){
        Intent intent = new Intent(fragment.getActivity(), PdfAnnotationListActivity.class);
        fragment.startActivityForResult(intent, 72);
        return true;
    }

}
