/*
 * Keeps per-user bookmarks in the local SQLite database and answers the offline item store calls
 * from them. Every public method fetches the shared database helper from the connector registry's
 * context; add, remove and contains look up the row for one user and item through findBookmark.
 * getBookmarks turns rows back into items and deletes rows whose item no longer resolves. The
 * folder-loading calls hand back the local bookmarks folder built by LocalItemFactory instead of
 * querying a server.
 */
package com.bradarex.mvvm.viewmodel.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mobile.annotations.MobileException;
import com.bradarex.mobile.annotations.QueryBuilder;
import com.bradarex.mobile.data.access.BookmarkItem;
import com.bradarex.mobile.data.access.BookmarkStore;
import com.bradarex.mobile.data.access.SfDatabaseHelper;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.BookmarksViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.LocalItemFactory;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.OfflineItemStore;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.itemcollection.ItemCollection;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import java.net.URI;
import java.util.ArrayList;

public class BookmarkService implements OfflineItemStore {

    /**
     * Matches on both the item's account id and item id, so the same item bookmarked under two
     * accounts is stored and found separately. A database error is logged and reported as null,
     * the same as no match, so callers cannot tell a failure from an absent bookmark.
     */
    private static BookmarkItem findBookmark(LocalItemSource item, SQLiteOpenHelper db) {
        QueryBuilder query = new QueryBuilder();
        query.where("user_id=?", item.getAccount().getId());
        query.where("item_id=?", item.getId());

        try {
            return BookmarkStore.mapFields().findFirst(db,
                query.getTable(), query.getSelection(), query.getSelectionArgs(), query.getOrderBy());
        } catch (MobileException e) {
            Log2.error("bookmarks", e);
        }
        return null;
    }

    @Override
    public ArrayList<Item> getBookmarks(String userId) {
        SfDatabaseHelper db = SfDatabaseHelper.getInstance(ServiceLocator.getConnectorRegistry().getContext());

        QueryBuilder query = new QueryBuilder();
        query.where("user_id=?", userId);

        try {
            ArrayList<BookmarkItem> bookmarkList = BookmarkStore.mapFields().findAll(db, query);
            // Null is returned both here and when the query throws, while an empty result gives an
            // empty list, so callers must treat null as a failed read rather than as no bookmarks.
            if(bookmarkList == null) {
                return null;
            }
            ArrayList<Item> items = new ArrayList<>();
            for(BookmarkItem b: bookmarkList) {
                LocalItemSource item = b.resolveItem();
                if(item == null) {
                    // The bookmarked item no longer resolves, so drop the stale bookmark
                    deleteBookmark(b);
                } else {
                    items.add(item);
                }
            }
            return items;
        } catch (MobileException e) {
            Log2.error("bookmarks", e);
        }
        return null;
    }

    @Override
    public void add(LocalItemSource item, BaseCallback<Void> callback) {
        SfDatabaseHelper db = SfDatabaseHelper.getInstance(ServiceLocator.getConnectorRegistry().getContext());

        BookmarkItem i = findBookmark(item, db);
        // Adding is idempotent: when a row already exists nothing is inserted and the callback
        // still gets success.
        if(i == null) {
            i = BookmarkItem.fromItem(item);

            try {
                BookmarkStore.mapFields().insert(db, i);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } catch (MobileException e) {
                Log2.error("bookmarks", e);
                if (callback != null) {
                    // Error code 0 is passed with a fixed message; the underlying database
                    // exception is logged only and not handed to the callback.
                    callback.onError(0,"Error adding bookmark", new Exception("Error adding bookmark") );
                }
            }
        } else if (callback != null) {
            callback.onSuccess(null);
        }
    }


    @Override
    public void remove(LocalItemSource item, BaseCallback<Void> callback) {
        SfDatabaseHelper db = SfDatabaseHelper.getInstance(ServiceLocator.getConnectorRegistry().getContext());

        BookmarkItem i = findBookmark(item, db);
        // Removing an item that has no bookmark is reported as success, so callers can call this
        // without checking contains first.
        if(i != null) {
            try {
                BookmarkStore.mapFields().delete(db, i);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }catch (MobileException e) {
                Log2.error("bookmarks", e);
                if (callback != null) {
                    callback.onError(0,"Error removing bookmark", new Exception("Error removing bookmark") );
                }
            }
        } else if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Used while listing bookmarks to prune rows whose item no longer resolves; a failed delete is
     * only logged, so the listing still completes and the row is retried on the next listing.
     */
    private void deleteBookmark(BookmarkItem bookmarkItem) {
        SfDatabaseHelper db = SfDatabaseHelper.getInstance(ServiceLocator.getConnectorRegistry().getContext());
        try {
            BookmarkStore.mapFields().delete(db, bookmarkItem);
        }catch (MobileException e) {
            Log2.error("bookmarks", e);
        }
    }

    @Override
    public boolean contains( LocalItemSource item) {
        SQLiteOpenHelper db = SfDatabaseHelper.getInstance(ServiceLocator.getConnectorRegistry().getContext());
        BookmarkItem bookmarkItem = findBookmark(item, db);

        // A database error inside findBookmark also yields false here.
        return bookmarkItem != null;
    }

    @Override
    public void loadItemsPage(Account2 account, int pageIndex, BaseCallback<FolderItem> callback) {

    }

    @Override
    public void loadItemByPath(Account2 account, String path, BaseCallback<SearchResultsView> callback) {

    }

    @Override
    public void loadChildren(Account2 account2, URI uri, BaseCallback<FolderItem> callback, int page, boolean concurrent) {
        // The uri and page arguments are ignored; every call delivers a fresh bookmarks folder for
        // the account.
        callback.onSuccess(LocalItemFactory.createForLocalType(account2, LocalItemFactory.LocalType.BOOKMARKS_FOLDER));
    }

    @Override
    public void loadFolderDetails(FolderItem folderItem, BaseCallback<ItemCollection> callback, int view, boolean concurrent) {
        // The folder is rebuilt from the given item's context, and the callback receives its
        // children collection, or null when the factory returns nothing.
        BookmarksViewModel value = (BookmarksViewModel) LocalItemFactory.createForLocalType(folderItem.getContext(), LocalItemFactory.LocalType.BOOKMARKS_FOLDER);

        if (value != null) {
            callback.onSuccess(value.getChildrenLoader().get());
        }  else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void fetchThumbnail(Account2 account2, URI uri, String size, BaseCallback<Item> callback) {

    }

    @Override
    public void fetchCapabilities(Account2 account2, URI uri, BaseCallback<SFODataFeed<SFCapability>> callback) {

    }
}
