package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.PdfBookmarkDialog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfBookmarkActivity;
import com.privenex.util.Utils;

public class UiPdfBookmarkCommand extends UiCommand
{
	private DocumentFragment fragment;

	public UiPdfBookmarkCommand(DocumentFragment fragment)
	{
		this.fragment = fragment;
	}

    /**
     * Chooses the bookmark UI by device class and forwards the "doc-type" integer to it. On a
     * phone it starts an activity; otherwise it opens a dialog through the fragment. Neither path
     * requests a result, so nothing comes back to the fragment from this command.
     */
    @Override
	public ActionResult fire(Bundle args)
	{
		// A missing key gives 0, which is forwarded as is; this command does no validation.
		int iDocType = args.getInt("doc-type");

        if (Utils.isPhone(fragment.getApplicationContext()))
            startBookmarkActivity(iDocType);
		else
            showBookmarkDialog(iDocType);

		return ActionResult.flaggedEmpty();
	}

    private boolean startBookmarkActivity(int iDocType)
    {
        Intent intent = new Intent(fragment.getActivity(), PdfBookmarkActivity.class);
        intent.putExtra("doc-type", iDocType);
        // Uses startActivity, not startActivityForResult, unlike the annotation list, so no
        // request code is involved.
        fragment.startActivity(intent);
        return true;
    }

    private boolean showBookmarkDialog(int iDocType)
    {
        Intent intent = new Intent(fragment.getActivity(), PdfBookmarkDialog.class);
        intent.putExtra("doc-type", iDocType);
        fragment.onDialogWithIntentNoRequstCode(DialogType.PDF_BOOKMARK, intent);
        return true;
    }
}
