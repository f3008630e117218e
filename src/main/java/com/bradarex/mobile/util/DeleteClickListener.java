/*
 * Positive-button handler for the confirmation dialog built in FileActions.showDeleteConfirm. It
 * holds the FileActions, archive flag and dialog context so the DeleteCallback it creates can word
 * its messages.
 */
package com.bradarex.mobile.util;

import android.content.Context;
import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final FileActions fileActions;
    /**
     * Fixed when the dialog is built, so the result message matches the prompt the user answered.
     */
    final boolean archive;
    final Context context;

    DeleteClickListener(final FileActions fileActions, final boolean archive, final Context context) {
        this.fileActions = fileActions;
        this.archive = archive;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is deleted (listChildren is the item's delete), and DeleteCallback reports the
        // outcome.
        fileActions.itemViewModel.getItemViewModel().listChildren(new DeleteCallback(this));
    }
}
