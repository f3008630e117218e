/*
 * Orders items by creation date once the shared group ranking from Sorter has not decided the
 * pair. When either date is null, or reading the dates throws, it falls back to the base Sorter
 * order: folders first, then names ignoring case.
 */
package com.bradarex.mvvm.itemcollection;

import com.bradarex.mvvm.item2.Item;

import java.util.Date;

public class DateSorter extends Sorter {

    public DateSorter(Sorter.SortDirection direction) {
        super(direction);
    }

    @Override
    public int compare(Item o1, Item o2) {
        int result = compareGroups(o1, o2);
        if (undecided != result) {
            return result;
        }

        try {
            Date firstDate = o1.getCreatedDate();
            Date secondDate = o2.getCreatedDate();
            if (firstDate != null && secondDate != null) {
                // Negating reverses the order for DESC, so the newest comes first; ASC and DEF
                // both put the oldest first.
                if (this.direction == SortDirection.DESC)
                    return -firstDate.compareTo(secondDate);
                else
                    return firstDate.compareTo(secondDate);
            } else {
                return super.compare(o1, o2);
            }
        } catch (Exception ex) {
            return super.compare(o1, o2);
        }
    }
}
