/*
 * Holds one lazily built instance each of the main folder-navigator view model, viewport,
 * navigation view model, file list view and file state view, plus a keyed map of view models. Each
 * single instance has its own lock, taken both by its getter and by clearEntries, so building one
 * never blocks the others; the map is guarded by the instance monitor. Getters create their object
 * on first call and return that same object until clearEntries drops them all, after which the
 * next call builds a fresh one.
 */
package com.bradarex.mvvm.viewmodel.cache;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.actions.AddItemMenuPresenter;
import com.bradarex.mvvm.actions.FileListView;
import com.bradarex.mvvm.actions.FileStateView;
import com.bradarex.mvvm.actions.ItemDetailsViewModel;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.itemlist.UploadNavigator;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.main.MainViewModel;
import com.bradarex.mvvm.services.ItemCache;
import com.bradarex.mvvm.viewport.Viewport;
import com.bradarex.mvvm.viewport.ViewportState;
import com.bradarex.mvvm.navigation.NavigationViewModel;
import com.bradarex.mvvm.navigation.NavigationViewModelImpl;

import java.util.HashMap;

import app.log.core.Log2;

public class ViewModelCacheService implements ItemCache {

    /**
     * Keyed store used by get, remove and putEntry; every access, including the clear in
     * clearEntries, runs under this object's monitor.
     */
    private final HashMap<Object, ViewModel> viewModels = new  HashMap<>();

    /**
     * Each lock below guards exactly one lazily built field: storeLock for mainViewModel,
     * sessionLock for viewport, dataLock for navigationViewModel, providerLock for fileListView
     * and handlerLock for fileStateView.
     */
    private final Object storeLock = new Object();
    private final Object sessionLock = new Object();
    private final Object dataLock = new Object();
    private final Object providerLock = new Object();
    private final Object handlerLock = new Object();

    protected MainViewModel mainViewModel = null;
    private Viewport viewport = null;
    protected NavigationViewModel navigationViewModel = null;
    protected FileListView fileListView = null;
    protected FileStateView fileStateView = null;

    @Override
    public FolderNavigator createFolderNavigator() {
        // Not cached: each call returns a new navigator, and clearEntries has nothing to reset
        // here.
        return new UploadNavigator();
    }

    @Override
    public Viewport getViewport() {
        synchronized (sessionLock) {
            if(viewport == null) {
                viewport = new ViewportState();
            }
            return viewport;
        }
    }

    /**
     * The registry lookup and FolderViewModel cast run on every call, even when fileListView is already
     * built; the folder is captured only at first creation and stays until clear().
     */
    @Override
    public FileListView getFileListView() {
        synchronized (providerLock) {
            FolderNavigator inputData = (FolderViewModel)ViewModelRegistry.getViewModel(ItemListViewModel.class);
            if(fileListView == null) {
                fileListView = new AddItemMenuPresenter(inputData.getCurrentFolder());
            }
            return fileListView;
        }
    }

    @Override
    public FolderNavigatorView getFolderNavigatorView() {
        synchronized (storeLock) {
            if(mainViewModel == null) {
                mainViewModel = new MainViewModel(new ItemListViewModel());
            }
            return mainViewModel;
        }
    }

    @Override
    public FileStateView getFileStateView() {
        synchronized (handlerLock) {
            if(fileStateView == null) {
                fileStateView = new ItemDetailsViewModel();
            }
            return fileStateView;
        }
    }

    @Override
    public void clearEntries() {
        synchronized (storeLock) {
             mainViewModel = null;
        }
        synchronized (sessionLock) {
            viewport = null;
        }
        synchronized (dataLock) {
            navigationViewModel = null;
        }
        synchronized (providerLock) {
            fileListView = null;
        }
        synchronized (handlerLock) {
            fileStateView = null;
        }
        synchronized (this) {
            viewModels.clear();
        }
    }

    @Override
    public NavigationViewModel getNavigationViewModel() {
        synchronized (dataLock) {
            if(navigationViewModel == null) {
                navigationViewModel = new NavigationViewModelImpl();
            }
            return navigationViewModel;
        }
    }

    @Override
    public synchronized ViewModel get(Object key) {

        ViewModel vm = viewModels.get(key);
        // A miss is logged with an exception for its stack trace, but the caller still receives
        // null and must handle it.
        if (vm == null) {
            Log2.error("ViewModelCacheService",new Exception("View model not found in the cache: " + key));
        }

        return vm;
    }

    @Override
    public synchronized void remove(Object key) {
        viewModels.remove(key);
    }

    @Override
    public synchronized void putEntry(Object key, ViewModel vm) {
        // Passing a null view model removes the key instead of storing null, so a null result from
        // get always means the key is absent.
        if (vm == null) {
            viewModels.remove(key);
        } else {
            viewModels.put(key, vm);
        }
    }
}
