/*
 * Serves file-system requests for local storage by turning item URIs into paths and wrapping files
 * through LocalItemFactory. Lookups report a missing file to the callback as error code -1 with a
 * NotFoundException. loadFolderDetails can filter a folder's children down to subfolders. openItem
 * deletes the item's file tree, and load creates a new subdirectory under the given folder item.
 * Every implemented method completes on the caller's thread before returning.
 */
package com.bradarex.mvvm.viewmodel.storage;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.i.NotFoundException;
import com.pelvaro.sharefile.api.i.ServerException;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderItemView;
import com.bradarex.mvvm.folder2.LocalFolder;
import com.bradarex.mvvm.item2.AbstractItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.LocalItemFactory;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.DocumentPreviewService;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.itemcollection.ItemCollection;

import app.callbacks.BaseCallback;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class FileService implements DocumentPreviewService {

    @Override
    public void loadItemsPage(Account2 account, int pageIndex, BaseCallback<FolderItem> callback) {

    }

    @Override
    public void loadItemByPath(Account2 account, String path, BaseCallback<SearchResultsView> callback) {

    }

    @Override
    public void fetchCapabilities(Account2 account2, URI uri, BaseCallback<SFODataFeed<SFCapability>> callback) {

    }

    /**
     * Returns whatever the factory builds for the path, cast to FolderItem; a null from the
     * factory becomes a null result, which the callers report as not found.
     */
    private FolderItem resolveFile(Account2 env, URI uri) {
        String uriString = AbstractItem.uriToPath(uri);

        File file = new File(uriString);
        return (FolderItem) LocalItemFactory.create(env, file);
    }

    @Override
    public void loadChildren(Account2 account, URI uri, BaseCallback<FolderItem> callback, int page, boolean concurrent) {
        FolderItem item = resolveFile(account, uri);
        if(item != null) {
            callback.onSuccess(item);
        } else {
            callback.onError(-1, "File Not Found", new NotFoundException("File Not Found"));
        }
    }

    @Override
    public void loadFolderDetails(FolderItem item, BaseCallback<ItemCollection> callback, int view, boolean concurrent) {
        FolderItem file = resolveFile(item.getContext(), item.getUri());
        if(file != null) {
            // With the first view flag set, only folders are kept
            if ((view & 1) == 1) {
                ItemCollection entries = file.getChildrenLoader().get();
                // The loop walks the list returned by toArray and removes non-folder entries from
                // the collection obtained again from the loader; that same collection is then
                // handed to the callback.
                ArrayList<Item> list = entries.toArray();
                for (Item entry : list) {
                    if (!(entry instanceof FolderItem)) {
                        file.getChildrenLoader().get().remove(entry);
                    }
                }
            }
            callback.onSuccess(file.getChildrenLoader().get());
        } else {
            callback.onError(-1, "File Not Found", new NotFoundException("File Not Found"));
        }

    }

    @Override
    public void fetchThumbnail(Account2 account2, URI uri, String size, BaseCallback<Item> callback) {
        String path = AbstractItem.uriToPath(uri);
        File file = new File(path);

        // The item built from the path is returned as-is; no thumbnail is produced here.
        Item item = LocalItemFactory.create(account2, file);

        if (item != null) {
            callback.onSuccess(item);
        } else {
            callback.onError(-1, "File Not Found", new NotFoundException("File Not Found"));
        }
    }

    @Override
    public void openItem(Item item, BaseCallback callback) {
        // The item must be a LocalItemSource, otherwise the cast throws. The callback reports
        // success whether or not the deletion succeeded, because File.delete results are not
        // checked.
        File file = ((LocalItemSource)item).getLocalFile();
        deleteRecursively(file);
        callback.onSuccess(null);
    }

    private void deleteRecursively(File localFile) {
        // Children are deleted before their directory because File.delete cannot remove a
        // non-empty directory; listFiles returns null when it cannot read the directory, in which
        // case only the delete of the directory itself is attempted.
        if (localFile.isDirectory()) {
            File[] children = localFile.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }

        localFile.delete();
    }

    @Override
    public void load(FolderItemView itemView, BaseCallback<FolderItem> callback) {
        String path = AbstractItem.uriToPath(itemView.getUri());
        // The new folder's name comes from the view's description value, placed under the
        // directory that the view's URI points to.
        File newFile = new File(path, (String) itemView.getDescription().get());
        if (newFile.exists()) {
            final String message = ServiceLocator.getConnectorRegistry().getString(R.string.folderExists);
            callback.onError(-1, message, new ServerException(-1, message));
        } else {

            // The boolean result of mkdir is not used; success is decided by the exists check that
            // follows, so a directory created by another process in the meantime also counts as
            // success.
            newFile.mkdir();

            if (newFile.exists()) {
                final FolderItem childView = (LocalFolder) LocalItemFactory.create(itemView.getEnvironment(), newFile);
                callback.onSuccess(childView);
            } else {
                final String message = ServiceLocator.getConnectorRegistry().getString(R.string.strUnknownErrorWithPeriod);
                callback.onError(-1, message, new ServerException(-1, message));
            }
        }
    }
}
