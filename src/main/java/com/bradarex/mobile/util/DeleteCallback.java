/*
 * Turns the result of the item call started by DeleteClickListener into user feedback. Both
 * outcomes read the archive flag, context and FileActions from the listener that created this
 * callback, show a snackbar through FileActions and post a DismissAllRequest.
 */
package com.bradarex.mobile.util;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.ForwardingCallback;
import app.log.core.Log2;

class DeleteCallback extends ForwardingCallback {

    final DeleteClickListener clickListener;

    DeleteCallback(final DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(int i, String s, Exception e) {
        Log2.error(s, e);
        final boolean archive = clickListener.archive;
        String message = clickListener.context.getString(archive ? R.string.strUnableArchItem : R.string.strUnableDelItem);

        // Non-blank error text from the callback replaces the localized message; a blank or null s
        // keeps the archive or delete wording.
        message = AppUtils2.isBlank(s) ? message : s;
        clickListener.fileActions.showSnackbar(null, message);
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    @Override
    public void onSuccess(Object object) {
        String message = clickListener.context.getString(clickListener.archive ? R.string.strArchiveSuccess : R.string.strDeleteSuccess);
        // The file name is prefixed to the localized success text, for example "notes.txt "
        // followed by that string.
        clickListener.fileActions.showSnackbar(null, clickListener.fileActions.itemViewModel.getFileName() + " " + message);
        // The same "ui_delete" event is recorded whether the item was archived or deleted.
        clickListener.fileActions.trackEvent("ui_delete");
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }
}
