/*
 * Extends folder navigation with list-level operations: a root folder, visible items, adding,
 * replacing, renaming, name filtering, selection and sort options, plus preview actions. Only
 * getLoadingState has a body, and it is the same Settable as getLoading.
 */
package com.bradarex.mvvm.itemlist;

import app.validation.ObservableValue;
import app.validation.Settable;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.preview.PreviewViewModel;

import java.util.List;

public interface FolderViewModel extends FolderNavigator, HasDataSource {
    void resetNavigation();

    Settable<FolderItem> getRootFolder();

    ObservableValue<String> getSearchHistory();

    Settable<ItemListViewModel.ViewType> getPendingCallback();

    Settable<List<? extends Item>> getVisibleItems();

    void addItem(final Item n);

    void addAllItems(List<? extends Item> list);

    void replaceItems(List<Item> list, boolean featureFolder);

    void filterByName(String name);

    void renameItem(String id, String newName);

    void setItemSelected(String id, boolean select);

    void showNode(FolderItem folder);

    ObservableValue<ItemListViewModel.SelectionMode> getSortOptions();

    void clearSelection();

    Settable<PreviewViewModel> getActions();

    /** The list's loading flag, under the name the attach screen binds. */
    default Settable<Boolean> getLoadingState() {
        return getLoading();
    }
}
