/*
 * Handles failed reloads of the folder on top of the stack: shared stale and auth handling first,
 * then the caller's callback gets the error.
 */
package com.bradarex.mvvm.itemlist;

import app.callbacks.BaseCallback;
import com.bradarex.mvvm.account.Account2;

import java.net.URI;

/**
 * Reload current folder
 */
class ReloadCallback extends AbstractFolderNavigator.NodeCallback {

    final AbstractFolderNavigator navigator;
    /**
     * May be null; resume passes it on to the retried reload.
     */
    final BaseCallback callback;

    ReloadCallback(AbstractFolderNavigator a, Account2 account,
                   URI nodeUri, BaseCallback cb ) {
        a.super(account, nodeUri);
        this.navigator = a;
        this.callback = cb;
    }

    @Override
    public void resume() {
        navigator.reloadFolder( callback );
    }

    @Override
    public void onError(int httpErrorStatusCode, String message, Exception cause) {
        super.onError( httpErrorStatusCode, message, cause);
        // Runs after the listener handling in super, and also after a stale result has been
        // dropped there.
        if (callback != null) {
            callback.onError(httpErrorStatusCode, message, cause);
        }
    }
}
