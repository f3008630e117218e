/*
 * Static facade over the shared ItemCache, which it fetches from ServiceLocator on first use and
 * then reuses. View models are stored under Class keys or String keys. putViewModel requires the
 * instance to implement its Class key, and the typed getters cast whatever the cache returns to
 * the requested class. Fixed slots such as the viewport, the folder navigator and the navigation
 * view model come from dedicated cache getters instead.
 */
package com.bradarex.mvvm;

import com.bradarex.mvvm.actions.FileListView;
import com.bradarex.mvvm.actions.FileStateView;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.navigation.NavigationViewModel;
import com.bradarex.mvvm.services.ItemCache;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.viewport.Viewport;

public class ViewModelRegistry {

    private static ItemCache store;

    public static <T extends ViewModel> T getViewModel(Class key) {
        // the marker key itself is never registered
        if (key == ViewModelKey.class) {
            return null;
        }
        // key.cast passes a null entry through as null but throws ClassCastException when the
        // stored object is not an instance of key.
        return (T) key.cast(getStore().get(key));
    }


    public static ItemCache getStore() {
        if (store == null) {
            store = ServiceLocator.getItemCache();
        }
        return store;
    }

    public static Viewport getNetworkState() {
        return getStore().getViewport();
    }

    public static FolderNavigatorView getTaskRunner() {
        return getStore().getFolderNavigatorView();
    }

    /** The app/main state (current account, accounts) under the name the file provider uses. */
    public static FolderNavigatorView getAccountManager() {
        // Returns the very same FolderNavigatorView as getTaskRunner.
        return getTaskRunner();
    }

    public static <T extends ViewModel> T getViewModelByClass(Class key) {
        return getViewModel(key);
    }

    public static FileListView getFileListView() {
        return getStore().getFileListView();
    }

    public static FileStateView getFileStateView() {
        return getStore().getFileStateView();
    }

    public static NavigationViewModel getNavigationViewModel() {
        return getStore().getNavigationViewModel();
    }

    public static void removeViewModel(Class key) {
        getStore().remove(key);
    }

    public static void putViewModel(Class key, ViewModel viewModel) {
        // Rejects, for example, a view model stored under an interface it does not implement, so
        // later reads through getViewModel cannot fail their cast; a null viewModel throws
        // NullPointerException here.
        if (!key.isAssignableFrom(viewModel.getClass())) {
            throw new RuntimeException("viewModel MUST implement the key class");
        }
        getStore().putEntry(key, viewModel);
    }

    public static void putViewModelByKey(String key, ViewModel viewModel) {
        getStore().putEntry(key, viewModel);
    }

    public static <T extends ViewModel> T getViewModelByKey(String key, Class class_) {
        return (T) class_.cast(getStore().get(key));
    }

    public static void removeViewModelInstance(Object instance) {
        getStore().remove(instance);
    }

    public static void clearViewModels() {
        getStore().clearEntries();
    }
}
