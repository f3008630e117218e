/*
 * Implements ItemList on ObservableArrayList, routing each add, remove and clear through
 * notifyChanged with an array of added items and an array of removed items.
 */
package com.bradarex.mvvm.items;

import app.validation.ObservableArrayList;

import java.util.List;

public class ItemListImpl extends ObservableArrayList<ItemViewModel> implements ItemList {

    @Override
    public List<ItemViewModel> getItems() {
        return items;
    }

    @Override
    public void clearItems() {
        // Clearing reports every current item as removed, using the array that toTypedArray
        // returns.
        notifyChanged(null, toTypedArray(ItemViewModel.class));
    }

    @Override
    public boolean containsItem(ItemViewModel item) {
        for(ItemViewModel element: items) {
            // Membership is decided by id equality, not identity; each stored id must be non-null,
            // since equals is called on it.
            if(element.getId().equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addItem(ItemViewModel item) {
        notifyChanged(new ItemViewModel[]{item}, null);
    }

    @Override
    public void removeItem(ItemViewModel item) {
        notifyChanged(null, new ItemViewModel[]{item});
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int size() {
        return items.size();
    }
}
