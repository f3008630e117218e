/*
 * Decides how to get an editable temp copy of a file and hands the actual fetch to the temp file
 * service from ServiceLocator. With caching off it fetches directly; otherwise it fetches the
 * current item, wraps it and its parent as view models, and openChecked compares id and hash with
 * the known file to choose between reusing the local copy, fetching it, or deleting a stale copy
 * and fetching the new version. Remote files and zip download folders skip that check and go
 * straight to the service. createTempCopy builds a copy from an existing path on a background
 * thread and reports through the callback.
 */
package com.bradarex.mvvm.filetask;

import android.content.Context;
import android.os.AsyncTask;

import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;
import com.bradarex.mvvm.item2.ItemViewModelFactory;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.TempFileFetcher;

import app.log.core.Log2;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.callbacks.TransformingCallback;

public class OpenFileService implements TempFileFetcher {

    /**
     * The context is not kept; the class has no fields, and every fetch reads what it needs from
     * ServiceLocator and ViewModelRegistry.
     */
    public OpenFileService(Context context) {

    }

    @Override
    public void fetchForEdit(final FileViewContract file, final int modificationType, final BaseCallback<TempFileForEditing> callback) {

        // When caching is off, the item is not fetched again and no change check runs.
        if (!ViewModelRegistry.getNetworkState().getCacheEnabled().get()) {
            openFromRepository(file, modificationType, callback);
            return;
        }

        /*
         * Fetch the current item and compare its id and hash with the known
         * file to find out whether the file has changed.
         */

        ServiceLocator.getPreferences().fetchItem(file, new TransformingCallback<SFItem, TempFileForEditing>(callback) {
            @Override
            protected void deliver(SFItem result, Callback2<TempFileForEditing> parent) {
                // Any result that is not an SFFile, including null or a folder, ends the request
                // with error code 0 through the original callback.
                if (!(result instanceof SFFile)) {
                    callback.onError(0, "Unexpected result", null);
                    return;
                }

                FileViewContract fresh = (FileViewContract) ItemViewModelFactory.create(file.getAccount(), result);

                // The parent is set only when the fetched item carries one; otherwise fresh has no
                // parent folder set here.
                if (result.getParent() != null) {
                    FolderItem parentFolder = (FolderItem) ItemViewModelFactory.create(file.getAccount(), result.getParent());
                    fresh.setParentFolder(parentFolder);
                }

                openChecked(file, fresh, modificationType, callback);
            }
        });
    }

    protected void openFromRepository(final FileViewContract file,
                                      final int modificationType,
                                      final BaseCallback<TempFileForEditing> callback) {
        ServiceLocator.getTempFileService().fetchForEdit(file, modificationType, callback);
    }

    protected void openFromRepository(final FileViewContract file,
                                      final FileViewContract fresh,
                                      final int modificationType,
                                      final BaseCallback<TempFileForEditing> callback) {
        ServiceLocator.getTempFileService().fetchForEdit(file, fresh, modificationType, callback);
    }

    protected void openFromRepository(final RemoteFileViewModel remoteFile,
                                      final int modificationType,
                                      final BaseCallback<TempFileForEditing> callback) {
        ServiceLocator.getTempFileService().fetchForEdit(remoteFile, modificationType, callback);
    }

    @Override
    public void fetchForEdit(final RemoteFileViewModel remoteFile, int modificationType, BaseCallback<TempFileForEditing> callback) {
        openFromRepository(remoteFile, modificationType, callback);
    }

    protected void openFromRepository(final ZipDownloadFolder zipDownloadFolder,
                                      final int modificationType,
                                      final BaseCallback<TempFileForEditing> callback) {
        ServiceLocator.getTempFileService().fetchForEdit(zipDownloadFolder, modificationType, callback);
    }

    @Override
    public void fetchForEdit(final ZipDownloadFolder zipDownloadFolder, int modificationType, BaseCallback<TempFileForEditing> callback) {
        openFromRepository(zipDownloadFolder, modificationType, callback);
    }

    /**
     * Null-aware inequality: null and null give false, null and "a" give true, "a" and null give
     * true, "a" and "a" give false.
     */
    protected boolean hasChanged(String original, String fresh) {
        if (original == null) {
            return fresh != null;
        }
        if (fresh == null) {
            return true;
        }
        return !original.equals(fresh);
    }

    protected void openChecked(FileViewContract file, FileViewContract fresh, int modificationType, BaseCallback<TempFileForEditing> callback) {
        final String TAG = "OpenFileService";

        Log2.verbose(TAG, "Id: " + fresh.getId());
        Log2.verbose(TAG, "StreamId: " + fresh.getItemId());
        Log2.verbose(TAG, "Hash: " + fresh.getHash());

        // A file counts as unchanged only when the ids match and the hashes are equal or both
        // null.
        if (file.getId().equals(fresh.getId()) && !hasChanged(file.getHash(), fresh.getHash())) {

            if (!ServiceLocator.getTempFileService().hasLocalFile(file)) {
                /*
                 * No local copy of the file exists.
                 */
                Log2.debug(TAG, "No local file so nothing to do");
                // With no local copy, the four-argument call is used, passing the known file as
                // both the original and the fresh version.
                openFromRepository(file, file, modificationType, callback);
            } else {
                // An unchanged file with a local copy goes through the two-argument call, without
                // fresh metadata.
                openFromRepository(file, modificationType, callback);
            }
        } else {
            /*
             * Otherwise: file has been modified, so we have to download it
             * again (and delete old file)
             */
            Log2.debug(TAG, "File has been modified!");

            Log2.verbose(TAG, "Original/Id: " + file.getId());
            Log2.verbose(TAG, "Original/StreamId: " + file.getItemId());
            Log2.verbose(TAG, "Original/Hash: " + file.getHash());

            // A failed delete is logged but does not stop the fetch of the updated file.
            if (!ServiceLocator.getTempFileService().deleteLocalFile(file)) {
                Log2.error(TAG, new Exception("Failed to delete local (outdated) file"));
            }

            Log2.debug(TAG, "Try to download file (after updating it)");
            openFromRepository(file, fresh, modificationType, callback);
        }
    }

    protected void createTempCopy(final FileViewContract file, String sourcePathCopy, int modificationType, final BaseCallback<TempFileForEditing> callback) {
        // The task runs on the shared thread pool executor, so it does not wait behind other tasks
        // on AsyncTask's serial default executor.
        new CreateTempFileAsyncTask(file, sourcePathCopy, modificationType) {

            @Override
            protected void onPostExecute(TempFileForEditing tempFile) {

                // A null temp file means the task produced no file; the stored exception, which
                // may be null, is passed on with error code 0.
                if (tempFile == null) {
                    callback.onError(0, "Failed to create temp file", exception);
                    return;
                }

                Log2.debug("OpenFileService", "Successfully created temporary copy of the file");
                callback.onSuccess(tempFile);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
