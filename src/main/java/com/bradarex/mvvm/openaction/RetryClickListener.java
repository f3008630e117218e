/*
 * Retries a failed folder open by calling the action's openFolder with the callback's account,
 * whichever button was pressed.
 */
package com.bradarex.mvvm.openaction;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final FolderOpenCallback callback;

    RetryClickListener(FolderOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.action.openFolder(callback.account);
    }
}
