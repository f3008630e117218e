/*
 * Stores item view models keyed by tag objects and gives access to the viewport, file list, folder
 * navigator, file state and navigation views. putEntry, get and remove act on one entry,
 * clearEntries empties them, and createFolderNavigator returns a FolderNavigator.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.actions.FileListView;
import com.bradarex.mvvm.actions.FileStateView;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.viewport.Viewport;
import com.bradarex.mvvm.navigation.NavigationViewModel;

public interface ItemCache {
    FolderNavigator createFolderNavigator();
    void putEntry(Object objTag, ViewModel itemVm);
    Viewport getViewport();
    FileListView getFileListView();
    FolderNavigatorView getFolderNavigatorView();
    FileStateView getFileStateView();
    void clearEntries();
    NavigationViewModel getNavigationViewModel();

    ViewModel get(Object itemTag);

    void remove(Object objTag);
}
