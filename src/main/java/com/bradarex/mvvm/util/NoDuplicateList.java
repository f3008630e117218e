/*
 * An ArrayList of SFODataObject whose addAll skips any item whose id matches one already held,
 * found by a linear scan of the list.
 */
package com.bradarex.mvvm.util;

import com.pelvaro.sharefile.api.models.SFODataObject;

import java.util.ArrayList;
import java.util.Collection;

import app.log.core.Log2;

public class NoDuplicateList<T extends SFODataObject> extends ArrayList<T> {

    @Override
    public boolean addAll(Collection<? extends T> items) {
        for (T item : items) {
            if (!containsId(item.getId()))
                super.add(item);
        }
        return true;
    }

    boolean containsId(String id) {
        if (id == null)
            return false;

        for (T item : this) {
            String itemId = item.getId();
            if (id.equals(itemId)) {
                Log2.verbose("ArrayListNoDuplicates", "Set already contains: " + item.getId());
                return true;
            }
        }
        return false;
    }
}
