/*
 * Third step of connector creation: once the entered path's item is found on the storage center, a
 * symbolic link is built from the view model and the item's url. It is created under the view
 * model's uri with the same credentials and without redirection. The result goes to
 * SymbolicLinkCallback, while errors go to the outer callback.
 */
package com.bradarex.mvvm.connectors;

import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.pelvaro.sharefile.api.models.SFZone;

import app.callbacks.BaseCallback;

class SymbolicLinkItemCallback extends BaseCallback<SFItem> {
    final StorageCenterCallback storageCallback;
    SymbolicLinkItemCallback(StorageCenterCallback storageCallback) {
        this.storageCallback = storageCallback;
    }

    @Override
    public void onSuccess(SFItem sfItem) {

        final SFSymbolicLink symbolicLink = new SFSymbolicLink();
        // The link's name comes from the description field, and its description from the path.
        symbolicLink.setName((String) storageCallback.viewModel.getDescription().get());
        symbolicLink.setZone((SFZone) storageCallback.viewModel.getSelectedZone().get());
        symbolicLink.setDescription((String) storageCallback.viewModel.path().get());
        symbolicLink.setLink(sfItem.geturl());

        final SFApiQuery query2 = storageCallback.client.items().a(storageCallback.viewModel.getUri(), symbolicLink, false);
        query2.setCredentials((String) storageCallback.viewModel.getPathLabel().get(), (String) storageCallback.viewModel.getSearchText().get());
        query2.allowRedirection(false);
        storageCallback.apiService.executeQuery(storageCallback.viewModel.getEnvironment(), query2, new SymbolicLinkCallback(this, storageCallback.callback));
    }

    @Override
    public void onError(int errorCode, String description, Exception ex) {
        storageCallback.callback.onError(errorCode, description, ex);
    }
}
