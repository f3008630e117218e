/*
 * Upload screen view-model: a settable target folder, an upload trigger and an observable
 * can-upload flag.
 */
package app.upload2;

import app.validation.ObservableValue;
import app.validation.Settable;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;

public interface UploadFileContract extends ViewModel {
    Settable<FolderItem> getFolderSelection();

    void startUpload();

    ObservableValue<Boolean> observeCanUpload();
}
