/*
 * Observable list of ItemViewModel entries with explicit add, remove, clear and membership
 * operations, also usable as a ViewModel.
 */
package com.bradarex.mvvm.items;

import app.validation.ObservableCollection;

import com.bradarex.mvvm.ViewModel;

import java.util.List;

public interface ItemList extends ViewModel , ObservableCollection<ItemViewModel> {

    List<ItemViewModel> getItems();
    void clearItems();
    boolean containsItem(ItemViewModel item);
    void addItem(ItemViewModel item);
    void removeItem(ItemViewModel item);
    boolean isEmpty();
    int size();
}
