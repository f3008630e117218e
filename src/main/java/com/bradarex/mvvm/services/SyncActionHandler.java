/*
 * Keeps the sync registry in the cache store in step with files and folders added to or removed
 * from offline sync, and sets each item's view flags from that registry. The AppEventSink methods
 * dispatch on item type: FileViewContract items take the file path, FolderItem items take the
 * folder path, and anything else is ignored. Adding saves the item and queues work through
 * QueueManager, and removing cancels transfers and drops entries. Refresh reads the registry back
 * into applyFileFlags or applyFolderFlags, and both end in setItemFlags. Files are keyed in the
 * registry by a string that ShareFileHelper.replaceSubstring builds from the item's uri, id and
 * item id.
 */
package com.bradarex.mvvm.services;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.transfer.TransferRegistry;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.RemoteDeleteTask;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.favorites.FavoritesFolder;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.NameValue;
import app.util.ShareFileHelper;

public class SyncActionHandler implements AppEventSink {

    /**
     * Removes one file: drops its registry entry, cancels its transfer, updates its queue record
     * if one exists, then posts a NameValue of id and parent id to the analytics bus.
     */
    private void completeFileDownload(final FileViewContract file) {
        String key = ShareFileHelper.replaceSubstring(file.getUri2().toString(), file.getId(), file.getItemId());
        ServiceLocator.getCacheStore().removeEntry(file.getContext13().getId(), key);
        // The queue item is looked up before the transfer is cancelled. A null result only skips
        // the QueueManager update.
        QueueItem queueItem = DataManager.getQueueRepository().findItem(file.getContext13().getId(), file.getId());
        TransferRegistry.cancelTransfer(file.getParentId(), file.getId(), true);

        if(queueItem != null) {
            QueueManager.updateItem(queueItem);
        }

        ServiceLocator.getAnalytics().post(new NameValue(file.getId(), file.getParentId()));
    }
    /**
     * When the parent folder is registered, the sync root comes from the parent's uri, otherwise
     * from the file's own key. The parent folder must be non-null because isItemSynced
     * dereferences it.
     */
    private void refreshFileStatus(FileViewContract file) {
        String key = ShareFileHelper.replaceSubstring(file.getUri2().toString(), file.getId(), file.getItemId());
        boolean isSync = isItemSynced((Item) file);
        String folderValue = null;

        if(isSync) {
            folderValue =  ServiceLocator.getCacheStore().getFolderSyncRoot(file.getContext13().getId(),  file.getParentFolder().getUri2().toString());

        } else {
            folderValue =  ServiceLocator.getCacheStore().getFileSyncRoot(file.getContext13().getId(),  key);
        }

        applyFileFlags(file, isSync, folderValue);
    }
    /**
     * Files are tested first, so an item that is both a FileViewContract and a FolderItem takes
     * the file path. Items of neither type are ignored.
     */
    @Override
    public void addToSync(final ViewStateFlags item) {

        if(item instanceof FileViewContract) {
            ensureFileSynced((FileViewContract) item);
        } else if(item instanceof FolderItem){
            applyFolderUpdate((FolderItem)item);
        }
    }

    /**
     * Uses the same dispatch order as addToSync. Refreshing only rereads the registry and rewrites
     * view flags, with no queue or transfer changes.
     */
    @Override
    public void refresh(final ViewStateFlags item) {
        if(item instanceof FileViewContract) {
            refreshFileStatus((FileViewContract) item);
        } else if(item instanceof FolderItem){
            refreshFolder((FolderItem)item);
        }
    }

    /**
     * Files are removed synchronously, while folders go through the asynchronous RemoteDeleteTask
     * in syncFolder.
     */
    @Override
    public void removeFromSync(final ViewStateFlags item) {

        if(item instanceof FileViewContract) {
            completeFileDownload((FileViewContract) item);
        } else if(item instanceof FolderItem){
            syncFolder((FolderItem)item);
        }
    }

    /**
     * The queue stays paused from here until one of the callbacks resumes it. Both callbacks
     * resume it, so it restarts whether the remote delete succeeds or fails.
     */
    private void syncFolder(final FolderItem folder) {
        QueueManager.pauseQueue();
        TransferRegistry.cancelGroup(folder.getId());
        RemoteDeleteTask.start(folder, new RemoteDeleteTask.DeleteCallback() {


            @Override
            public void onFailure() {
                // Failure is reported as an ActionButton carrying the unsync-failed string.
                // Success posts the same NameValue shape as file removal.
                ServiceLocator.getAnalytics().post(new ActionButton(null, ServiceLocator.getStringResolver().getString(R.string.strFolderUnsyncFailed),0));
                QueueManager.resumeQueue();
            }

            @Override
            public void onSuccess() {
                ServiceLocator.getAnalytics().post(new NameValue(folder.getId(), folder.getParentId()));
                QueueManager.resumeQueue();
            }
        });
    }
    /**
     * Works in two passes: first the folder's own flags, only when it has a parent folder, then
     * its loaded children. If no children are loaded, the method returns after the first pass.
     */
    private void refreshFolder(FolderItem folder) {
        String itemValue = null;
        boolean isSync = false;

        if(folder.getParentFolder() != null) {
            isSync = isItemSynced((Item) folder);
            if(isSync) {
                itemValue =  ServiceLocator.getCacheStore().getFolderSyncRoot(folder.getContext13().getId(),  folder.getParentFolder().getUri2().toString());
            } else {
                itemValue =  ServiceLocator.getCacheStore().getFolderSyncRoot(folder.getContext13().getId(),  folder.getUri2().toString());
            }

            applyFolderFlags(folder, isSync, itemValue);
        }

        if(folder.getChildrenLoader().isEmpty()) {
            return;
        }

        // A null array from the loader also ends the method without touching any child.
        Item[] children = folder.getChildrenLoader().getValue().toArray2();
        if(children == null) {
            return;
        }

        // For the children, isSync is reset to whether this folder itself is registered. itemValue
        // falls back to this folder's sync root when the first pass did not set it.
        isSync = ServiceLocator.getCacheStore().isFolderSynced(folder.getContext13().getId(),  folder.getUri2().toString());

        if(itemValue == null) {
            itemValue = ServiceLocator.getCacheStore().getFolderSyncRoot(folder.getContext13().getId(), folder.getUri2().toString());
        }

        boolean isFavorites = folder instanceof FavoritesFolder;

        // Children that are not ViewStateFlags keep their flags unchanged. So do children that are
        // neither FolderItem nor FileViewContract.
        for(Item child : children) {
            if(!isCacheable(child)){
                continue;
            }

            // Favorites children are registered under their own connector path
            if(isFavorites) {
                // Each favorites child's registration is read from its connector path. itemValue
                // is filled only while it is still null, so the first non-null root found is kept
                // for the rest of the loop.
                String id = AppUtils2.resolveConnectorPath(child.getContext13().getId(), child.getUri2().toString(), child.getId(), child.getParentId());
                isSync = ServiceLocator.getCacheStore().isFolderSynced(folder.getContext13().getId(),  id);
                if(itemValue == null) {
                    itemValue = ServiceLocator.getCacheStore().getFolderSyncRoot(folder.getContext13().getId(), id);
                }
            }

            if(child instanceof FolderItem) {
                applyFolderFlags((FolderItem) child, isSync, itemValue);
            } else if(child instanceof FileViewContract) {
                applyFileFlags((FileViewContract) child, isSync, itemValue);
            }


        }
    }

    /**
     * category and action serve only as the cache-store key pair, and only value and tag reach the
     * analytics bus.
     */
    @Override
    public void logEvent(String category, String action, String value, String tag) {
        ServiceLocator.getCacheStore().removeEntry(category, action);

        ServiceLocator.getAnalytics().post(new NameValue(value, tag));
    }

    /**
     * An untitled folder uses its uri as its title, which also makes isRoot true because the title
     * then equals the uri. getParentFolder must be non-null here.
     */
    private void applyFolderUpdate(final FolderItem folder) {
        String title = folder.getTitle().isEmpty() ? folder.getUri2().toString() : folder.getTitle().getValue();
        boolean isRoot = (title != null) && title.equalsIgnoreCase(folder.getUri2().toString());
        // The stored date must be read before saveFolder writes the new one, or the comparison
        // below would always match and no folder sync would be queued. Example: a stored null or a
        // different date queues QueueManager.syncFolders, while an equal date, ignoring case, does
        // not.
        String currentDate =  ServiceLocator.getCacheStore().getFolderModifiedDate(folder.getContext13().getId(), folder.getUri2().toString());

        ServiceLocator.getCacheStore().saveFolder(
                folder.getContext13().getId(),
                folder.getUri2().toString(),
                isRoot,
                true,
                title,
                folder.getParentFolder().getUri2().toString(),
                null,
                folder.getModifiedDate().toString()
                );

        if(currentDate ==  null || !currentDate.equalsIgnoreCase(folder.getModifiedDate().toString())) {
            QueueManager.syncFolders(folder);
        }

        ServiceLocator.getAnalytics().post(new NameValue(folder.getId(), folder.getParentId()));
    }
    /**
     * Queues a download only when isFileCurrent says the stored hash does not match. It then
     * records the file under its key with its connector path, and a missing title falls back to
     * the key.
     */
    private void ensureFileSynced(final FileViewContract file) {
        String key = ShareFileHelper.replaceSubstring(file.getUri2().toString(), file.getId(), file.getItemId());

        if(!isFileCurrent(file)) {
            QueueManager.enqueueFile(file, true);
        }
        String connectorPath = AppUtils2.resolveConnectorPath(file.getContext13().getId(), file.getUri2().toString(), file.getId(), file.getParentId());
        String title = file.getTitle().isEmpty() ? key : file.getTitle().getValue();

        ServiceLocator.getCacheStore().saveFile(file.getContext13().getId(), key,connectorPath, title, false);
    }

    /**
     * Returns true when the item's parent folder uri is registered for sync under the item's
     * account id. It throws NullPointerException if the item has no parent folder.
     */
    private boolean isItemSynced(Item item) {
        String id =  item.getContext13().getId();
        String uriPath = item.getParentFolder().getUri2().toString();
        return ServiceLocator.getCacheStore().isFolderSynced(id, uriPath);
    }
    /**
     * Only ViewStateFlags children can carry the flags that setItemFlags writes. Subclasses may
     * override this to narrow the set.
     */
    protected boolean isCacheable(final Item item) {
        return (item instanceof ViewStateFlags);
    }

    /**
     * After the null check, isLoading is set false on entry and true on every exit. A registered
     * parent gives (true, true, true, parentFolder), and an unregistered folder gives all false
     * with a null title. A registered folder whose sync root equals its own uri, ignoring case,
     * gives (true, true, false, uriPath); otherwise all flags are false.
     */
    private void applyFolderFlags(final FolderItem folder, boolean isParentRegistered, String parentFolder) {
        if (folder == null) {
            return;
        }

        folder.isLoading().set(false);
        final String userID = folder.getContext13().getId();
        final String uriPath = folder.getUri2().toString();
        final boolean isRegistered = ServiceLocator.getCacheStore().isFolderSynced(userID, uriPath);

        if(isParentRegistered) {
            setItemFlags(folder, true, true, true, parentFolder);
        } else if(!isRegistered) {
            setItemFlags(folder, false, false, false, null);
            folder.isLoading().set(true);
            return;
        } else {
            String localItemPath = ServiceLocator.getCacheStore().getFolderSyncRoot(userID,  uriPath);
            if(localItemPath == null || !localItemPath.equalsIgnoreCase(uriPath)) {
                setItemFlags(folder, false, false, false, null);
            } else {
                setItemFlags(folder, true, true, false, uriPath);
            }
        }
        folder.isLoading().set(true);
    }

    private String getFileKey(FileViewContract file) {
        final String userID = file.getContext13().getId();
        final String uriPath = ShareFileHelper.replaceSubstring(file.getUri2().toString(), file.getId(), file.getItemId());
        return ServiceLocator.getCacheStore().getFileHash(userID,  uriPath);
    }
    /**
     * Mirrors applyFolderFlags, but checks registration with containsFile under the file key. The
     * first flag comes from whether a stored hash exists, so a registered file without one shows
     * isExpanded false.
     */
    private void applyFileFlags(final FileViewContract file, boolean isParentRegistered, String parentFolder) {

        if (file == null) {
            return;
        }
        file.isLoading().set(false);
        final String userID = file.getContext13().getId();
        final String uriPath = ShareFileHelper.replaceSubstring(file.getUri2().toString(), file.getId(), file.getItemId());
        final boolean isRegistered = ServiceLocator.getCacheStore().containsFile(userID, uriPath);

        if(isParentRegistered) {
            setItemFlags(file, getFileKey(file) != null, true, true, parentFolder);
        } else if(!isRegistered) {
            setItemFlags(file, false, false, false, null);
            file.isLoading().set(true);
            return;
        } else {
            String localItemPath = ServiceLocator.getCacheStore().getFileSyncRoot(userID,  uriPath);
            if(localItemPath == null || !localItemPath.equalsIgnoreCase(uriPath)) {
                setItemFlags(file, false, false, false, null);
                file.isLoading().set(true);
                return;
            }
            setItemFlags(file, getFileKey(file) != null, true, false, uriPath);
        }

        file.isLoading().set(true);
    }
    /**
     * The flags map by position: isExpanded to isExpanded, isSelected to isChecked and isEnabled
     * to isReadOnly. tag overwrites the item's title, and null clears it.
     */
    private void setItemFlags(final ViewStateFlags item, boolean isExpanded, boolean isSelected, boolean isEnabled, String tag) {
        item.isExpanded().set(isExpanded);
        item.isChecked().set(isSelected);
        item.isReadOnly().set(isEnabled);
        item.getTitle().set(tag);

    }
    /**
     * Compares the stored hash with the file's hash, or with its id when the hash is null,
     * ignoring case. A missing stored hash means not current. Example: stored "abc" and file hash
     * "ABC" give true.
     */
    public boolean isFileCurrent(final FileViewContract file) {
        String value = getFileKey(file);
        String fileKey = (file.getHash() == null) ? file.getId() : file.getHash();
        return ((value != null) && (value.equalsIgnoreCase(fileKey)));
    }

    /**
     * Removes the account from the cache store first, then asks the temp file service to refresh
     * that account with a null second argument.
     */
    @Override
    public void deleteCachedFiles(final Account2 itemAccount) {
        ServiceLocator.getCacheStore().removeAccount(itemAccount.getId());
        ServiceLocator.getTempFileService().refresh(itemAccount, null);
    }

    /**
     * Asks FileSyncAdapter to sync everything, using the application object held by DataManager.
     */
    @Override
    public void onAccountLoaded() {
        FileSyncAdapter.requestSyncAll(DataManager.getApplication());
    }

}
