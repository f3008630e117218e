/*
 * Completes navigateTo requests; a failure other than an auth error leaves the navigator with an
 * empty back stack.
 */
package com.bradarex.mvvm.itemlist;

import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ViewStack;

import java.net.URI;

class NavigateCallback extends AbstractFolderNavigator.NodeCallback {

    final AbstractFolderNavigator navigator;
    final FolderItem node;

    NavigateCallback(AbstractFolderNavigator a, Account2 account, URI uri, FolderItem n) {
        a.super(account, uri);
        this.navigator = a;
        this.node = n;
    }

    @Override
    public void onError(int httpErrorStatusCode, String message, Exception cause) {
        super.onError( httpErrorStatusCode, message, cause );
        // navigateTo already replaced the stack before loading, so any other failure resets it to
        // empty again. Auth failures keep it because resume calls navigateTo, which resets it
        // anyway.
        if ( ! (cause instanceof NotAuthorizedException) ) {
            navigator.folderStack.set(new ViewStack());
        }
    }

    @Override
    void resume() {
        // Retrying reruns the whole navigation, stack reset included.
        navigator.navigateTo(node);
    }
}
