/*
 * Handles the Yes button of the delete or archive confirmation by setting the task runner's busy
 * flag and calling listChildren on the chosen folder with a DeleteCallback.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.content.DialogInterface;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so DeleteCallback can read the activity, folder and archive flag through its
     * owner.
     */
    final BaseMainActivity activity;
    final FolderItem folder;
    final boolean archive;

    ConfirmDeleteListener(BaseMainActivity activity, FolderItem folder, boolean archive) {
        this.activity = activity;
        this.folder = folder;
        this.archive = archive;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ViewModelRegistry.getTaskRunner()
                .isBusy()
                .set(true);
        folder.listChildren(new DeleteCallback(this));
    }
}
