/*
 * Finishes the delete or archive started by ConfirmDeleteListener. Both outcomes clear the busy
 * flag, and the owner's archive flag picks between delete and archive wording.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.view.View;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

class DeleteCallback extends BaseCallback {
    final ConfirmDeleteListener owner;
    DeleteCallback(ConfirmDeleteListener _owner){
        owner = _owner;
    }

    @Override
    public void onError(int errorCode, String message, Exception e) {
        ViewModelRegistry.getTaskRunner().isBusy().set(false);
        Log2.error(message, e);
        // On error the message and exception are logged, and a fixed failure text is shown with a
        // duration of -1.
        AppUtils2.showViewMessage((View) null, owner.activity.getString(
                owner.archive ? R.string.strUnableArchItem : R.string.strUnableDelItem), -1);

    }

    @Override
    public void onSuccess(Object o) {

        ViewModelRegistry.getTaskRunner().isBusy().set(false);
        // On success the folder fragment is refreshed. The message is the folder name, a space and
        // the success text; for example, a folder named Reports gives "Reports " followed by that
        // text.
        owner.activity.getFolderFragment().onRefresh();

        String msg = owner.archive ? owner.activity.getString(R.string.strArchiveSuccess) : owner.activity.getString(
                R.string.strDeleteSuccess);
        AppUtils2.showViewMessage((View) null,
                owner.folder.getName() + " " + msg, Toast.LENGTH_SHORT);
    }
}
