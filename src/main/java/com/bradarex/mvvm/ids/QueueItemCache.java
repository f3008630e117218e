/*
 * Keeps one `QueueItemViewModel` per queue item, keyed by the item's local id. `replaceItems`
 * rebuilds the whole map from a fresh list. Lookups and the list copy read from that map.
 */
package com.bradarex.mvvm.ids;

import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mvvm.ViewModel;

import app.validation.SettableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueItemCache implements ViewModel {
    /**
     * Key is `QueueItem.getLocalId()`. If two items share an id, the later one replaces the
     * earlier.
     */
    private Map<Long, QueueItemViewModel> items;

    public QueueItemCache() {
        new SettableValue<>(false);
        items = new HashMap<>();
    }

    public List<QueueItemViewModel> getItems() {
        // Returns a new list on each call, in `HashMap` iteration order, so callers cannot change
        // the cache through it.
        return new ArrayList<>(items.values());
    }

    public QueueItemViewModel getItem(QueueItem item) {
        // Returns null when no item with that local id was loaded.
        return items.get(item.getLocalId());
    }

    public void replaceItems(List<QueueItem> items) {
        // Old view models are dropped before rebuilding, so items missing from the new list
        // disappear. Each new view model builds its open options in its constructor.
        this.items.clear();
        for (QueueItem i : items) {
            QueueItemViewModel q = new QueueItemViewModel(i);
            this.items.put(i.getLocalId(), q);
        }
    }

}
