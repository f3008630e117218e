/*
 * Tag carrying one FolderViewModel. The field is package-private and not final, so code in the
 * same package can replace it.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;

public class HolderRequest implements ViewModel.ViewModelTag {
    FolderViewModel holder;

    public HolderRequest(FolderViewModel tag) {
        holder = tag;
    }

    public FolderViewModel getHolder() {
        return holder;
    }
}
