/*
 * Declares fetching a file, a remote file model or a zip download folder into a
 * TempFileForEditing, given a caller-supplied reference id, with the result delivered through a
 * callback.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;

import app.callbacks.BaseCallback;

public interface TempFileFetcher {

    void fetchForEdit(FileViewContract item, int referenceId, BaseCallback<TempFileForEditing> callback);

    void fetchForEdit(RemoteFileViewModel item, int referenceId, BaseCallback<TempFileForEditing> callback);

    void fetchForEdit(ZipDownloadFolder zipFolder, int referenceId, BaseCallback<TempFileForEditing> callback);

    /**
     * Alias for the ZipDownloadFolder overload of fetchForEdit, passing all three arguments
     * through unchanged.
     */
    default void fetchFolderForEdit(ZipDownloadFolder zipFolder, int referenceId, BaseCallback<TempFileForEditing> callback) {
        fetchForEdit(zipFolder, referenceId, callback);
    }
}
