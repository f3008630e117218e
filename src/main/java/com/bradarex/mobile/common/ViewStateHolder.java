/*
 * Lets an object store and return a FolderItem as its view state.
 */
package com.bradarex.mobile.common;

import com.bradarex.mvvm.folder2.FolderItem;

public interface ViewStateHolder {
    void setViewState(FolderItem item);

    FolderItem getViewState();
}
