/*
 * Opens a folder by its URL for an account and keeps the error dialog from a failed open, so a
 * later run can show it again instead of loading again. execute raises the task runner's canUpload
 * flag, switches navigation to the folder navigator and hands a FolderOpenCallback to
 * FolderLoader. On failure that callback fills pendingDialog with a dialog whose button calls
 * openFolder. openFolder compares the account's recent folder with itemUrl and either loads the
 * recent folder or falls back to the first child by name.
 */
package com.bradarex.mvvm.openaction;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderLoader;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.DialogRequest;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.recent.RecentFolderStore;
import com.bradarex.mvvm.recent.RecentFolderStoreImpl;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;

import java.net.URI;

import static com.bradarex.mvvm.ViewModelRegistry.getTaskRunner;
import static com.bradarex.mvvm.ViewModelRegistry.getViewModel;

public class FolderOpenAction implements OpenAction {
    final String itemId;
    final String itemUrl;
    /**
     * Set by FolderOpenCallback.onError. While it exists and is not handled, execute posts it
     * again instead of opening the folder.
     */
    DialogRequest pendingDialog;

    public FolderOpenAction(String itemId, String itemUrl) {
        this.itemId = itemId;
        this.itemUrl = itemUrl;
    }

    /**
     * Reads the folder from the account's name-request observable, sorts its loaded children by
     * name ascending and navigates the folder view model to the first one. It does nothing when
     * that folder is null, its children are not loaded, or it has no children.
     */
    private void openParentFolder(Account2 account) {
        FolderItem folder = (FolderItem) account.getNameRequestObservable().getValue();
        if(folder == null)
            return;

        ItemCollection collection = ((ItemCollection) folder.getChildrenLoader().getValue());
        Item[] items = collection == null ? null : collection.sorted(ItemCollection.SortType.NAME_UP);
        if (items != null && items.length > 0) {
            FolderViewModel folderViewModel = (FolderViewModel) getViewModel(ItemListViewModel.class);
            folderViewModel.navigateTo((FolderItem) items[0]);
        }
    }

    /**
     * Called by RetryClickListener after a failed open. The recent folder is loaded when none is
     * stored or its string form differs exactly from itemUrl. Otherwise loading is skipped and the
     * code goes straight to the first child by name.
     */
    final void openFolder(Account2 account) {
        RecentFolderStore recentFolderStore = RecentFolderStoreImpl.getInstance(account);
        URI uri = recentFolderStore.getRecentFolder();
        if (uri == null || !uri.toString().equals(itemUrl)) {
            // canUpload stays true only while the recent folder loads, and both callbacks lower it
            // again.
            getTaskRunner().getCanUpload().set(true);
            recentFolderStore.loadRecentFolder(new BaseCallback<FolderItem>() {
                @Override
                public void onSuccess(FolderItem folder) {
                    FolderViewModel folderViewModel = (FolderViewModel) getViewModel(ItemListViewModel.class);
                    getTaskRunner().getCanUpload().set(false);
                    folderViewModel.getRootFolder().set(folder);
                    getTaskRunner().getNavigationItems().set(null);
                }

                @Override
                public void onError(int errorCode, String errorMessage, Exception exception) {
                    getTaskRunner().getCanUpload().set(false);
                    getTaskRunner().getNavigationItems().set(null);
                    recentFolderStore.isRecentFolderStored();
                    openParentFolder(account);
                }
            }, 0);
        } else {
            getTaskRunner().getNavigationItems().set(null);
            recentFolderStore.isRecentFolderStored();
            openParentFolder(account);
        }
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void execute(Account2 account) {
        // A dialog left unhandled from the last failed open takes priority, so repeated runs show
        // the same error without starting another load.
        if(pendingDialog != null && !pendingDialog.isHandled()) {
            // Show the pending error dialog again
            ServiceLocator.getAnalytics().post(pendingDialog);
        } else {
            // canUpload stays true until FolderOpenCallback clears it, whichever way the load
            // ends.
            getTaskRunner().getCanUpload().set(true);
            getTaskRunner().getNavigationState().set(FolderNavigatorView.NavigatorType.FOLDER_NAVIGATOR);
            FolderLoader.openFolder(account, new FolderOpenCallback(this, account), 0, itemUrl);
        }
    }
}
