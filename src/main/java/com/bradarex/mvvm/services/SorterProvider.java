/*
 * Builds the sorter for the top level in the given direction.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.itemcollection.Sorter;

public interface SorterProvider {
    Sorter createTopLevelSorter(Sorter.SortDirection sortType);
}
