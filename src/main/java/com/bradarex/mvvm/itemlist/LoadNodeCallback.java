/*
 * Completes node loads started by AbstractFolderNavigator.loadNode, pushing the loaded folder onto
 * the existing back stack.
 */
package com.bradarex.mvvm.itemlist;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;

import java.net.URI;

class LoadNodeCallback extends AbstractFolderNavigator.NodeCallback {
    final AbstractFolderNavigator navigator;
    final FolderItem node;

    LoadNodeCallback(AbstractFolderNavigator a, Account2 account, URI uri, FolderItem n) {
        a.super(account, uri);
        this.navigator = a;
        this.node = n;
    }

    @Override
    void resume() {
        // After authentication the same node is loaded again, which marks it loading and caches it
        // once more.
        navigator.loadNode(node);
    }

    @Override
    public void onError(int httpErrorStatusCode, String message, Exception cause) {
        super.onError( httpErrorStatusCode, message, cause );
    }
}
