/*
 * Wraps a fixed list of selected items and their folder, and answers questions about that
 * selection. The all-selected value is derived from each item's not-renamable flag. The action
 * check reads network and share-target state each time it is called.
 */
package com.bradarex.mvvm.selection;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.List;

import app.validation.LazyValue;
import app.validation.ObservableValue;

public class SelectableItemsModel implements SelectableItems {
    final List<com.bradarex.mvvm.item2.Item> items;
    final Item folder;

    public SelectableItemsModel(List<com.bradarex.mvvm.item2.Item> items, boolean isWritable, Item folder) {
        this.items = items;
        this.folder = folder;
    }

    @Override
    public Item getFolder() {
        return folder;
    }

    @Override
    public boolean isSingleFileSelected() {
        // True only for exactly one item that is a FileViewContract and can be opened; two files,
        // or one item that is not a file, give false.
        if (items.size() == 1 && items.get(0) instanceof FileViewContract) {
            final FileViewContract fileViewContract = (FileViewContract) items.get(0);
            return fileViewContract.canOpen();
        }
        return false;
    }

    @Override
    public List<com.bradarex.mvvm.item2.Item> getItems() {
        return items;
    }

    final LazyValue<Boolean> allSelected = new LazyValue<Boolean>() {
        @Override
        protected Boolean compute() {
            // An empty list yields true, because no item fails the check; otherwise the loop stops
            // at the first item whose not-renamable value is false.
            for (com.bradarex.mvvm.item2.Item item: SelectableItemsModel.this.items) {
                if (!item.getNotRenamable().get()) {
                    return false;
                }
            }
            return true;
        }
    };

    @Override
    public ObservableValue<Boolean> getAllSelected() {
        return allSelected;
    }

    @Override
    public boolean isActionAllowed() {
        // Both conditions are read live, and when the network is disconnected the share target
        // resolver is not consulted.
        return ViewModelRegistry.getNetworkState().isConnected().get() && ServiceLocator.getShareTargetResolver().isAvailable();
    }
}
