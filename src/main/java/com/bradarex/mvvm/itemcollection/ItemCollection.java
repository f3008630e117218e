package com.bradarex.mvvm.itemcollection;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.item2.Item;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A "front" for a collection of Item instances.  Features lookup, sorted
 * retrieval. Wraps basic collection.
 */
public interface ItemCollection extends ViewModel {

    /**
     * Each UP/DOWN pair uses the same criterion in ascending or descending direction.
     */
    enum SortType {
        NAME_UP,
        NAME_DOWN,
        SIZE_UP,
        SIZE_DOWN,
        DATE_UP,
        DATE_DOWN,
        TOP_LEVEL,
        NO_SORT,
        DASHBOARD
    }

    Item getItem(String itemId);

    /**
     * Returns a sorted array and leaves the collection itself unchanged.
     */
    Item[] sorted(SortType sortType);

    void add(Item item);

    void remove(Item item);

    boolean isEmpty();

    int size();

    Item[] toArray2();

    default Item[] toArray() {
        return toArray2();
    }

    default Item[] getItems() {
        return toArray2();
    }

    default Item findById(String itemId) {
        return getItem(itemId);
    }

    default ArrayList<Item> toArray() {
        return new ArrayList<>(Arrays.asList(toArray2()));
    }
}
