/*
 * Tracks one queued copy or move between a QueueSelection and a source folder, posting requests
 * through the analytics service. Adding or removing an item records its id, clears the
 * move-in-progress flag for moves, and can post an ActionButton followed by the next-queue
 * requests. Once an item is removed the deleted flag stays set, so no further next-queue requests
 * are posted. setEnabled(false) suppresses them too.
 */
package com.bradarex.mvvm.queue;

import app.callbacks.BaseCallback;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;

public class QueueOperationImpl implements QueueOperation {

    private boolean deleted = false;
    private boolean inserted = false;
    private boolean enabled = true;
    private String itemId;
    private QueueSelection queue;
    private FolderItem folder;

    public QueueOperationImpl(QueueSelection queue, FolderItem folder) {
        this.queue = queue;
        this.folder = folder;
    }


    /**
     * The notification is posted before any next-queue requests, so they arrive in that order.
     */
    private void postQueueMessage() {
        ServiceLocator.getAnalytics().post(new ActionButton(null, itemId, -1));
        startNextQueue();
    }

    /**
     * For a copy only the source folder URI is posted; a move also posts the target folder URI and
     * marks the source folder selected in the registered ItemListViewModel.
     */
    private void startNextQueue() {
        if (deleted == false && enabled) {
            ServiceLocator.getAnalytics().post(new TitledRequest(getSourceFolder().getUri2().toString(), true));
            if (!isCopy()) {
                ServiceLocator.getAnalytics().post(new TitledRequest(getTargetFolder().getUri2().toString(), true));
                ItemListViewModel listViewModel = (ItemListViewModel) com.bradarex.mvvm.ViewModelRegistry.getViewModel(ItemListViewModel.class);
                listViewModel.setItemSelected(getSourceFolder().getUri().toString(), true);
            }

        }
    }

    @Override
    public void resume() {
        // Nothing restarts unless an item was added, but DismissAllRequest is posted in every
        // case.
        if (inserted) {
            startNextQueue();
        }
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    /**
     * Comes from the selection's getDestination, which is the parent of its first item, or null
     * for an empty selection.
     */
    public FolderItem getTargetFolder() {
        return queue.getDestination();
    }

    @Override
    public int getItemCount() {
        return queue.getItems().size();
    }

    @Override
    public boolean isCopy() {
        return queue.isCopy();
    }

    @Override
    public void addQueuedItem(String id, boolean bPostNotification) {
        if (!isCopy()) {
            ViewModelRegistry.getTaskRunner().getMoveInProgress().set(false);
        }
        inserted = true;
        itemId = id;
        if (bPostNotification) {
            postQueueMessage();
        }
    }

    @Override
    public FolderItem getSourceFolder() {
        return folder;
    }

    @Override
    public void removeItem(String id, boolean bPostNotification) {
        //deleted item
        if (!isCopy()) {
            ViewModelRegistry.getTaskRunner().getMoveInProgress().set(false);
        }
        deleted = true;
        itemId = id;
        if (bPostNotification) {
            postQueueMessage();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void addListener(BaseCallback listener) {
        // Registering a listener starts a copy of the selection into the source folder, reporting
        // to that listener.
        queue.copyTo(folder, listener);
    }

    @Override
    public void removeListener(BaseCallback listener) {
        // Removing a listener starts a move of the selection into the source folder, reporting to
        // that listener.
        queue.moveTo(folder, listener);
    }
}
