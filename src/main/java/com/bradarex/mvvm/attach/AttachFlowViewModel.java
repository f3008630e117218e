package com.bradarex.mvvm.attach;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;

/**
 * The folder list the attach screen browses, kept apart from the main screen's list.
 */
public interface AttachFlowViewModel extends ViewModel {
    FolderViewModel getFolderViewModel();
}
