/*
 * Starts table insertion. fire reads the document type and the placeholder flag. On phones it
 * launches InsertTableActivity for a result, and elsewhere it shows InsertTableDialog through the
 * fragment. Both routes use request code 5 and carry the same two extras.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.InsertTableDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.insert.InsertTableActivity;
import com.privenex.util.Utils;

public class UiTableCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiTableCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {

        int docType = data.getInt("doc-type");
        // Bundle defaults apply: a missing "id_place_holder" reads as false and a missing
        // "doc-type" as 0.
        boolean isPlaceholder = data.getBoolean("id_place_holder");

        // Both helpers return true, so the result is flaggedEmpty on either route.
        if (Utils.isPhone(fragment.getApplicationContext()))
            return startTableActivity(docType, isPlaceholder) ? ActionResult.flaggedEmpty() : ActionResult.empty();
        else
            return showTableDialog(docType, isPlaceholder) ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    private boolean startTableActivity(int docType, boolean isPlaceholder) {
        Intent intent = new Intent(fragment.getActivity(), InsertTableActivity.class);
        intent.putExtra("id_place_holder", isPlaceholder);
        intent.putExtra("doc-type", docType);
        // Request code 5 is shared with showTableDialog.
        fragment.startActivityForResult(intent, 5);
        return true;
    }

    private boolean showTableDialog(int docType, boolean isPlaceholder) {
        Intent intent = new Intent(fragment.getActivity(), InsertTableDialog.class);
        intent.putExtra("id_place_holder", isPlaceholder);
        intent.putExtra("doc-type", docType);
        fragment.onDialogWithIntent(DialogType.INSERT_TABLE, intent, 5);
        return true;
    }

}
