/*
 * Comparator that calls every pair equal, so Arrays.sort keeps the input order.
 */
package com.bradarex.mvvm.itemcollection;

import com.bradarex.mvvm.item2.Item;

public class NoSorter extends Sorter {

    public NoSorter(Sorter.SortDirection direction) {
        super(direction);
    }

    @Override
    public int compare(Item o1, Item o2) {
        return 0;
    }

}
