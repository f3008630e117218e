/*
 * An item view model backed by a local File, loaded asynchronously through a callback.
 */
package com.bradarex.mvvm.item2;

import com.bradarex.mvvm.items.ItemViewModel;

import java.io.File;

import app.callbacks.BaseCallback;

public interface LocalItemSource extends ItemViewModel {
    void loadLocal(BaseCallback<Void> callback);
    File getLocalFile();
}
