/*
 * Gives access to the item list that backs a view.
 */
package com.bradarex.mvvm.itemlist;

import com.bradarex.mvvm.items.ItemList;

public interface HasDataSource {
    ItemList getDataSource();
}
