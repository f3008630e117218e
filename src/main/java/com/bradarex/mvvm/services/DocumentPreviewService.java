/*
 * Declares loading a folder view into a FolderItem and opening an item, both through callbacks, on
 * top of ShareItemLoader.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderItemView;

import app.callbacks.BaseCallback;

public interface DocumentPreviewService extends ShareItemLoader {

    void load(FolderItemView item, BaseCallback<FolderItem> callback);

    void openItem(Item item, BaseCallback callback);
}
