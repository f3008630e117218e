/*
 * Finds one cached offline item by stream id or url and loads it from offline storage. The
 * constructor's filter accepts an item whose stream id equals the given one, or whose url matches
 * ignoring case. onResults then picks an item that has a parent and asks OfflineFolderLoader for
 * it, passing along that parent's id; if there is no such item, it reports an unknown error with
 * code 0.
 */
package com.bradarex.mvvm.data.offline;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.i.OtherException;
import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.item2.Item;

import java.util.ArrayList;

import app.log.core.Log2;
import app.callbacks.BaseCallback;

public class OfflineSearchTask extends SearchTask {

    private final BaseCallback<Item> callback;

    public OfflineSearchTask(final String url, final String streamId, BaseCallback<Item> callback) {

        super(new ItemFilter() {
            @Override
            public boolean accept(SFItem item) {
                // A null stream id falls back to the url comparison alone. A matching stream id
                // accepts the item even when its url differs.
                if (streamId != null && streamId.equals(item.getStreamID())) {
                    return true;
                }
                return url.equalsIgnoreCase(item.geturl().toString());
            }
        });
        this.callback = callback;

    }

    private Exception unknownError() {
        // The message comes from a localized string resource and is wrapped in OtherException, so
        // the caller sees a generic error text.
        String error = ServiceLocator.getConnectorRegistry().getString(R.string.strUnknownErrorWithPeriod);
        return new OtherException(error);
    }

    /**
     * Null and empty lists both give null, and so does a list in which no item has a parent.
     */
    private SFItem findOfflineItem(ArrayList<SFItem> items) {
        if (items == null) {
            return null;
        }
        Log2.debug("OfflineSearchTask", "offline items with given url found = " + items.size());
        if (items.size() == 0) {
            return null;
        }

        if (items.size() > 1) {
            // If there are multiple items, the first one with a parent is used
            Log2.error("OfflineSearchTask", new Exception("Multiple offline items with same url"));
        }

        for (SFItem i : items) {
            if (i.getParent() != null) {
                return i;
            }
        }

        return null;
    }

    @Override
    protected void onResults(ArrayList<SFItem> items) {
        // The chosen item's url, stream id and parent id identify it to the loader; a null choice
        // fails before the loader runs.
        SFItem item = findOfflineItem(items);
        if (item == null) {
            Log2.error("OfflineSearchTask", new Exception("No offline item found with given URL and non-null parent found."));
            Exception e = unknownError();
            callback.onError(0, e.getMessage(), e);
            return;
        }

        OfflineFolderLoader.loadOfflineItem(account, item.geturl(), item.getStreamID(), item.getParent().getId(), callback);
    }
}
