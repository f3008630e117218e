/*
 * Supplies the top-level sorter for item collections; each call builds a new SpecialItemSorter
 * with the requested sort direction.
 */
package com.bradarex.mvvm.auth.factory;

import com.bradarex.mvvm.itemcollection.Sorter;
import com.bradarex.mvvm.itemcollection.SpecialItemSorter;
import com.bradarex.mvvm.services.SorterProvider;

public class AuthRequestFactory implements SorterProvider {

    @Override
    public Sorter createTopLevelSorter(Sorter.SortDirection sortDirection) {
        return new SpecialItemSorter(sortDirection);
    }
}
