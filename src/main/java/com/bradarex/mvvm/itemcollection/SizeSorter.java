/*
 * Orders items by size once the shared group ranking from Sorter has not decided the pair,
 * smallest first for ASC and largest first for DESC.
 */
package com.bradarex.mvvm.itemcollection;

import com.bradarex.mvvm.item2.Item;

public class SizeSorter extends Sorter {

    public SizeSorter(Sorter.SortDirection direction) {
        super(direction);
    }

    @Override
    public int compare(Item o1, Item o2) {
        int result = compareGroups(o1, o2);
        if(undecided != result){
            return result;
        }

        if (direction == SortDirection.ASC) {
            if (o1.getSize() > o2.getSize()) {
                return 1;
            } else if (o1.getSize() < o2.getSize()) {
                return -1;
            }
        } else if (direction == SortDirection.DESC) {
            if (o1.getSize() < o2.getSize()) {
                return 1;
            } else if (o1.getSize() > o2.getSize()) {
                return -1;
            }
        }
        // Equal sizes, and every pair under DEF, fall through to here and keep their input order
        // in a stable sort.
        return 0;
    }
}
