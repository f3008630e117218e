/*
 * Item contract for list rows: enabled, visible and selected observables, a display string, and
 * whether the item is selectable or a root.
 */
package com.bradarex.mvvm.items;

import com.bradarex.mvvm.item2.Item;

import app.validation.ObservableValue;
import app.validation.Settable;

public interface ItemViewModel extends Item {

    Settable<Boolean> getEnabledState();
    ObservableValue<Boolean> getVisibleState();

    boolean isSelectable();

    boolean isRoot();


    String getDisplayName();


    ObservableValue<Boolean> getSelectedState();
}
