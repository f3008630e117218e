/*
 * Holds its own copy of the selected items and whether the action is a copy. It starts
 * CopyMoveTask runs, wraps itself in a queued operation, or checks whether a folder can receive
 * the items. The folder and file flags are computed once in the constructor and feed isEligible.
 */
package com.bradarex.mvvm.queue;

import app.callbacks.BaseCallback;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sharedfolders.SharedFolderContract;

import java.util.ArrayList;
import java.util.List;

public class QueueSelectionImpl implements QueueSelection {

    private boolean hasFolders = false;
    private boolean hasFiles = false;
    /**
     * getItems returns this list itself, so later changes by callers reach new tasks but not the
     * flags set at construction.
     */
    protected ArrayList<Item> items;
    protected boolean copy;

    public QueueSelectionImpl(List<Item> items, boolean copy) {
        this.items = new ArrayList<>(items);
        this.copy = copy;
        hasFolders = computeHasFolders();
        hasFiles = computeHasFiles();
    }

    private boolean computeHasFolders() {
        for (Item item : items) {
            if (item instanceof FolderItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any item is not a FolderItem; every non-folder item counts as a file here.
     */
    private boolean computeHasFiles() {
        for (Item item : items) {
            if (!(item instanceof FolderItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Item> getItems() {
        return items;
    }

    public boolean hasFolders() {
        return hasFolders;
    }

    @Override
    public void copyTo(FolderItem folder, BaseCallback taskListener) {
        if (items != null && items.size() > 0) {
            new CopyMoveTask<>(items, folder, true, taskListener).start();
        }
    }

    @Override
    public void moveTo(FolderItem folder, BaseCallback taskListener) {
        // Set before the empty check, so the flag turns on even when no task starts.
        ViewModelRegistry.getTaskRunner().getMoveInProgress().set(true);
        if (items != null && items.size() > 0) {
            new CopyMoveTask<>(items, folder, false, taskListener).start();
        }
    }

    @Override
    public void enqueue(FolderItem folder) {
        if (items != null && items.size() > 0) {
            QueueOperation operation = new QueueOperationImpl(this, folder);
            ServiceLocator.getAnalytics().post(new QueueOperationTask(operation));
        }
    }

    @Override
    public FolderItem getDestination() {
        // The destination is the parent folder of the first item.
        if (items.size() > 0) {
            return items.get(0).getParentFolder();
        }
        return null;
    }

    public boolean hasFilesFlag() {
        return hasFiles;
    }

    @Override
    public boolean isCopy() {
        return copy;
    }

    @Override
    public boolean isEligible(FolderItem folder) {
        // Checks run in order and the first failure returns false; the selection must be
        // non-empty, since the first item's parent id is read.
        if ((isCopy() ? !folder.canScopedCopy() : !folder.canScopedMove())) return false;
        if (folder.isRootOrTop()) return false;
        if (requiresNetwork())
            if (!ViewModelRegistry.getNetworkState().isConnected().get()) return false;
        String sourceFolder = getItems().get(0).getParentId();
        // Only a copy of folders alone may target the source folder itself
        if (!(isCopy() && !hasFilesFlag()) && sourceFolder.equalsIgnoreCase(folder.getId())) {
            return false;
        }
        // Example: a selection with any file is refused by a shared folder, while folders alone
        // pass on to the last check.
        if (folder instanceof SharedFolderContract && hasFilesFlag()) {
            return false;
        }
        // Any folder in the selection needs folder-creation rights at the target; otherwise upload
        // permission decides.
        if (hasFolders()) {
            return folder.getCanCreateFolder().get();
        } else {
            return folder.canUpload();
        }
    }

    /**
     * Always true here; subclasses can override it to skip the connectivity check in isEligible.
     */
    protected boolean requiresNetwork() {
        return true;
    }

}
