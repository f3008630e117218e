/*
 * Orders items by name, ignoring case, once the shared group ranking from Sorter has not decided
 * the pair.
 */
package com.bradarex.mvvm.itemcollection;

import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;

public class NameSorter extends Sorter {

    public NameSorter(Sorter.SortDirection direction) {
        super(direction);
    }

    @Override
    public int compare(Item o1, Item o2) {
        int result = compareGroups(o1, o2);
        if (undecided != result) {
            return result;
        }

        boolean first = o1 instanceof FolderItem;
        boolean second = o2 instanceof FolderItem;

        // For a folder paired with a non-folder under ASC or DEF, this test fails and the folder
        // goes first; DESC compares names even for such pairs, and DEF treats same-kind pairs as
        // equal.
        if (direction == SortDirection.DESC || (first && second) || (!first && !second)) {
            switch (direction) {
                case ASC:
                    return o1.getName().compareToIgnoreCase(o2.getName());
                case DESC:
                    return -o1.getName().compareToIgnoreCase(o2.getName());
                case DEF:
                    return 0;
            }
        }

        return first ? -1 : 1;
    }
}
