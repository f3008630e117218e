/*
 * Background task that, when the network is connected, refreshes one folder item and replays the
 * view state of its expanded children. A static lock runs the cache updates of all instances one
 * at a time. A null item, a FolderViewState or an Office365FolderContract item is skipped.
 * Otherwise the item is refreshed if it should sync, and each child that is ViewStateFlags and
 * expanded gets applyViewState.
 */
package com.bradarex.mobile.m;

import android.os.AsyncTask;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder.Office365FolderContract;
import com.bradarex.mvvm.folderview.FolderViewState;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.Arrays;
import java.util.regex.Pattern;

import app.log.core.Log2;

public class UpdateCacheTask extends AsyncTask<Void, Void, Void> {
    private static Pattern regex = Pattern.compile("\\(([^)]+)\\)");
    private FolderItem item;

    private static Object lock = new Object();

    public UpdateCacheTask(final FolderItem folderItem) {
        item = folderItem;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
            return null;
        }
        // The lock is static, so tasks started together on a thread pool wait their turn instead
        // of updating caches at the same time.
        synchronized (lock) {
            Log2.info("UpdateCacheTask", "Updating Cache and File System");
            updateAllCaches();
            Log2.info("UpdateCacheTask", "Finished cache update");
        }
        return null;
    }

    private void updateAllCaches() {
        if (null == item) {
            return;
        }
        if (item instanceof FolderViewState || item instanceof Office365FolderContract) {
            return;
        }
        updateItemCache(item);
    }

    private void updateItemCache(final FolderItem folderItem) {
        if (folderItem.shouldSync().get()) {
            ServiceLocator.getAppEventSink().refresh(folderItem);
        }

        // Stops before the loop when the loader holds nothing or an empty array, so there are no
        // children to walk.
        if (folderItem.getChildrenLoader().isNull() || folderItem.getChildrenLoader().get().toArray2().length < 1) {
            return;
        }
        for (Item child : Arrays.asList(folderItem.getChildrenLoader().get().toArray2())) {
            if (child instanceof ViewStateFlags && ((ViewStateFlags)child).isExpanded().get()) {
                ServiceLocator.getAppEventSink().applyViewState((ViewStateFlags)child);
            }
        }
    }
}
