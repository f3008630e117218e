package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;

/**
 * Asks the screen to offer the view types (list, grid, columns) for the folder shown.
 */
public class ViewOptionRequest implements ViewModel.ViewModelTag {
    private final FolderViewModel viewOption;

    public ViewOptionRequest(FolderViewModel folder) {
        viewOption = folder;
    }

    public FolderViewModel getViewOption() {
        return viewOption;
    }
}
