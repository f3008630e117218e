/*
 * Declares a selection of items that can be copied or moved to a folder, checked for eligibility,
 * enqueued, and asked for its destination and mode.
 */
package com.bradarex.mvvm.queue;

import app.callbacks.BaseCallback;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;

import java.util.List;

public interface QueueSelection extends ViewModel {

    List<Item> getItems();

    void copyTo(FolderItem folder, BaseCallback taskListener);

    void moveTo(FolderItem folder, BaseCallback taskListener);

    boolean isEligible(FolderItem item);

    void enqueue(FolderItem folder);

    FolderItem getDestination();

    boolean isCopy();

}
