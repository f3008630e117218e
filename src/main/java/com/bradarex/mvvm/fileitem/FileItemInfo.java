/*
 * Declares a view model that exposes a name, a path and its file view model.
 */
package com.bradarex.mvvm.fileitem;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.FileViewContract;

public interface FileItemInfo extends ViewModel {
    String getName();
    String getPath();
    FileViewContract getFile();
}
