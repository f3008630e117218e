/*
 * Orders top-level folders by a fixed priority: a DashboardState folder first, then a home folder,
 * then items whose ids match a listed set of fixed ids, in the order listed. A pair in which
 * either item is not a FolderItem, or in which neither item matches, compares equal, so a stable
 * sort keeps their input order.
 */
package com.bradarex.mvvm.itemcollection;

import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;

public class SpecialItemSorter extends Sorter {

    public SpecialItemSorter(Sorter.SortDirection direction) {
        super(direction);
    }


    /**
     * Returns -1 when the first id equals value ignoring case, +1 when the second does, and 0
     * otherwise. For example, ids "Favorites" and "x" against "favorites" give -1.
     */
    private int compareId(String value, String id, String secondId) {
        if (value.equalsIgnoreCase(id)) {
            return -1;
        } else if (value.equalsIgnoreCase(secondId)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Item o1, Item o2) {

        if (o1 instanceof FolderItem && o2 instanceof FolderItem) {
            if (o1 instanceof DashboardState) {
                return -1;
            } else if (o2 instanceof DashboardState) {
                return 1;
            } else  if (((FolderItem)o1).isHomeFolder()) {
                return -1;
            }else if (((FolderItem)o2).isHomeFolder()) {
                return 1;
            }else{
                int result;
                // Each line tries one fixed id, and the first non-zero result decides the pair.
                result = compareId("allshared", o1.getId(), o2.getId()); if (result != 0) return result;
                result = compareId("favorites", o1.getId(), o2.getId()); if (result != 0) return result;
                result = compareId("c-cifs", o1.getId(), o2.getId()); if (result != 0) return result;
                result = compareId("c-sp", o1.getId(), o2.getId()); if (result != 0) return result;

                result = compareId("office_365_connector", o1.getId(), o2.getId()); if (result != 0) return result;
                result = compareId("personal_clound_connector", o1.getId(), o2.getId()); if (result != 0) return result;
                result = compareId("c-shareconnect", o1.getId(), o2.getId()); if (result != 0) return result;

                return 0;
            }
        }
        return 0;
    }

}
