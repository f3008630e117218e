/*
 * View model contract for a selection of items inside a folder, with single-file, all-selected and
 * action-permission checks.
 */
package com.bradarex.mvvm.selection;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.item.Item;

import java.util.List;

import app.validation.ObservableValue;

public interface SelectableItems extends ViewModel {
    Item getFolder();

    boolean isSingleFileSelected();

    List<com.bradarex.mvvm.item2.Item> getItems();

    ObservableValue<Boolean> getAllSelected();

    boolean isActionAllowed();
}
