/*
 * Contract for folder navigation shared by the folder view models: observable current folder,
 * stack, sort mode and loading flag, plus navigation, back handling and item selection.
 * NavigationListener receives auth and error events from loads.
 */
package com.bradarex.mvvm.itemlist;

import app.callbacks.BaseCallback;
import app.callbacks.Lifecycle;
import app.validation.Settable;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ViewStack;
import com.bradarex.mvvm.item2.Item;

import java.net.URI;

public interface FolderNavigator extends ViewModel {
    Settable<FolderItem> getCurrentFolder();

    void refresh();

    Settable<ItemCollection.SortType> getSortMode();

    Settable<Boolean> getLoading();

    Settable<ViewStack> getFolderStack();

    void setListener(NavigationListener cb);


    boolean hasPendingWork();

    void selectItem(Item i);

    void handleItem(Item i);

    /**
     * Asynchronous load of current folder.
     */
    void loadInitialFolder(BaseCallback<FolderItem> cb);

    boolean onBackPressed();

    boolean navigateTo(FolderItem newFolder);

    interface NavigationListener {
        /**
         * In AbstractFolderNavigator, calling stop on the given Lifecycle retries the request that
         * failed.
         */
        void onAuthRequired(Exception cause, URI targetUri, Lifecycle cb);

        void onError(Exception cause);
    }
}
