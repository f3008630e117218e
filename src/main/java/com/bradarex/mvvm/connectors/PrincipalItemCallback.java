/*
 * Wraps the folder-children loader so that each loaded item is first reported to the service's
 * listener together with the query and account that produced it. It is then handed to the normal
 * folder delivery. `apiService.super(...)` is needed because the loader is an inner class of
 * ConnectorDataRetriever, and the service is its enclosing instance.
 */
package com.bradarex.mvvm.connectors;

import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;

import app.callbacks.Callback2;

class PrincipalItemCallback extends ConnectorDataRetriever.FolderChildrenLoader {
    final SFApiService apiService;
    final SFApiQuery query;
    final Account2 account;

    PrincipalItemCallback(SFApiService apiService, Callback2 callback, Account2 context, boolean personal, int accountFlags, SFApiQuery query, Account2 account) {
        apiService.super(callback, context, personal, accountFlags);
        this.apiService = apiService;
        this.query = query;
        this.account = account;
    }

    @Override
    protected void deliver(SFItem in, Callback2<FolderItem> output) {
        // The listener is optional; when it is null the item goes straight to folder delivery.
        if(apiService.listener != null) {
            apiService.listener.onResult(query, account, in);
        }
        super.deliver(in, output);
    }

    @Override
    public void onError(int errorCode, String description, Exception ex) {
        super.onError(errorCode, description, ex);
    }
}
