/*
 * Receives the result of the FolderLoader.openFolder call started by FolderOpenAction.execute. On
 * success it installs the folder as the root of the folder view model and records it in the cache
 * store. It posts a dismiss request only when that save returns true. On failure it builds an
 * error dialog whose OK button retries through RetryClickListener, stores the dialog on the action
 * as pendingDialog and posts it.
 */
package com.bradarex.mvvm.openaction;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.DialogRequest;
import com.bradarex.mvvm.main.DismissRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.util.TrustedAppException;

import app.callbacks.BaseCallback;

import static app.resources.ResourceIds.*;
import static com.bradarex.mvvm.ViewModelRegistry.getTaskRunner;
import static com.bradarex.mvvm.ViewModelRegistry.getViewModel;

class FolderOpenCallback extends BaseCallback<FolderItem> {
    final FolderOpenAction action;
    final Account2 account;

    FolderOpenCallback(FolderOpenAction action, Account2 account) {
        this.action = action;
        this.account = account;
    }

    @Override
    public void onSuccess(FolderItem folder) {
        FolderViewModel folderViewModel = (FolderViewModel) getViewModel(ItemListViewModel.class);
        getTaskRunner().getCanUpload().set(false);
        folderViewModel.getRootFolder().set(folder);
        getTaskRunner().getNavigationItems().set(null);
        // The item URL is passed for both URL arguments. The returned flag alone decides whether
        // the dismiss request is sent.
        boolean opened = ServiceLocator.getCacheStore().saveFolder(action.itemId, action.itemUrl, action.itemUrl, folder.getName());
        if(opened) {
            ServiceLocator.getAnalytics().post(new DismissRequest());
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, Exception exception) {
        getTaskRunner().getCanUpload().set(false);
        final String unavailableMessage = ServiceLocator.getStringResolver().getString(strFolderUnavailable);
        // Only a TrustedAppException shows its own message to the user. Any other failure gets the
        // generic folder-unavailable text.
        String message = exception instanceof TrustedAppException ? exception.getMessage() : unavailableMessage;
        action.pendingDialog = new DialogRequest(ServiceLocator.getStringResolver().getString(strFolder), message,
                ServiceLocator.getStringResolver().getString(strOK), new RetryClickListener(this), null, null, false);
        ServiceLocator.getAnalytics().post(action.pendingDialog);
    }
}
