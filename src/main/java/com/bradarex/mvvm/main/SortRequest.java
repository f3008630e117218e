/*
 * Tag carrying an OfflineActionViewModel in a public non-final field, so it can be reassigned
 * later.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.offline.OfflineActionViewModel;

public class SortRequest implements ViewModel.ViewModelTag {

    public OfflineActionViewModel sort;

    public SortRequest(OfflineActionViewModel updated) {
        sort = updated;
    }

}
