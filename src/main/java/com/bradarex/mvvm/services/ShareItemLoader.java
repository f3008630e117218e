/*
 * Loads folders, items, thumbnails and capabilities for an account, delivering each result through
 * a BaseCallback. Implementations provide the six abstract methods. The default methods only
 * forward to those methods and pass their arguments on unchanged.
 */
package com.bradarex.mvvm.services;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.search.SearchResultsView;
import app.callbacks.BaseCallback;

import java.net.URI;

public interface ShareItemLoader {
    void loadItemsPage(Account2 itemAccount,  int pageIndex,BaseCallback<FolderItem> callback);
    void loadItemByPath(Account2 itemAccount, String path,BaseCallback<SearchResultsView> callback);
    void loadChildren(Account2 itemAccount, URI nofifyUri, BaseCallback<FolderItem> callback, int pageIndex, boolean startIndex);
    void loadFolderDetails(FolderItem item, BaseCallback<ItemCollection> callback, int pageIndex, boolean startIndex);
    void fetchThumbnail(Account2 itemAccount, URI nofifyUri,String file, BaseCallback<Item> callback);
    void fetchCapabilities(Account2 itemAccount, URI nofifyUri, BaseCallback<SFODataFeed<SFCapability>> callback);

    /**
     * Behaves exactly like loadChildren, with uri, callback, pageIndex and startIndex handed over
     * in the same order.
     */
    default void loadFolder(Account2 itemAccount, URI uri, BaseCallback<FolderItem> callback, int pageIndex, boolean startIndex) {
        loadChildren(itemAccount, uri, callback, pageIndex, startIndex);
    }

    /** The account's root folder, one page. */
    default void requestFolder(Account2 itemAccount, int pageIndex, BaseCallback<FolderItem> callback) {
        // Only a different name for loadItemsPage, with the same account, page index and callback.
        loadItemsPage(itemAccount, pageIndex, callback);
    }

    /** Loads one item with its parent folder (fetchThumbnail's body). */
    default void fetchItemWithParent(Account2 itemAccount, URI uri, String parentId, BaseCallback<Item> callback) {
        // parentId is passed into the String file parameter of fetchThumbnail.
        fetchThumbnail(itemAccount, uri, parentId, callback);
    }
}
