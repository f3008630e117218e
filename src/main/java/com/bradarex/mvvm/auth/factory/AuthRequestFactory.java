package com.bradarex.mvvm.auth.factory;

import com.bradarex.mvvm.auth.SorterFactory;
import com.bradarex.mvvm.itemcollection.Sorter;
import com.bradarex.mvvm.itemcollection.SpecialItemSorter;

/**
 * Every sort direction gets a SpecialItemSorter; no other Sorter is created.
 */
public class AuthRequestFactory implements SorterFactory {

    @Override
    public Sorter createRequest(Sorter.SortDirection sortDirection) {
        return new SpecialItemSorter(sortDirection);
    }
}
