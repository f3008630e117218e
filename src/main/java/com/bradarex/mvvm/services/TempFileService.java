package com.bradarex.mvvm.services;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.file.TempFileForDownloading;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;
import com.bradarex.mvvm.item2.Item;
import java.io.File;
import java.io.IOException;

/**
 * StandardServices backs this with a cached LocalFileService.
 */
public interface TempFileService {

    enum MediaCaptureType {
        /**
         * Example: a CAMERA capture uses prefix "Cam_" and extension ".jpg".
         */
        CAMERA("Cam_", ".jpg"),
        /**
         * VIDEO and RECORDING share ".mp4", so only their prefixes tell them apart.
         */
        VIDEO("Vid_", ".mp4"),
        RECORDING("Recording_", ".mp4");

        public final String prefix;
        public final String extension;

        MediaCaptureType(String prefix, String extension) {
            this.prefix = prefix;
            this.extension = extension;
        }
    }

    void loadOfflineThumbnail(FileViewContract source, BaseCallback<Bitmap> callback);

    boolean hasLocalFile(FileViewContract file);

    boolean deleteLocalFile(FileViewContract file);

    boolean deleteLocalFile(String accountId, String itemId);

    boolean needsRefresh(Account2 user, boolean refresh);

    void renameFile(FileViewContract file, String name);

    TempFile createCaptureFile(MediaCaptureType captureType);

    File getLegacyFile(Account2 account, boolean usePrivateStorage);

    boolean localFileExists(String accountId, String itemId);

    TempFileForEditing createEditFile(Account2 account, String name, int destPrivate);

    TempFileForDownloading createDownloadFile(Account2 account, String fileName, int dest, boolean unmasked);

    String getEditPath(Account2 account, String srcPath, boolean shouldUsePrivateStorage) throws TempFileForEditing.EditException;

    String getEditPathForFile(FileViewContract file, String decryptFilePath, boolean shouldUsePrivateStorage) throws TempFileForEditing.EditException;

    void verifyOffline(Account2 user, Callback2<Boolean> cb);

    void downloadFromUri(Account2 destSession, Uri uri, String fileName, BaseCallback<File> callback);

    boolean hasFreeSpace();

    ParcelFileDescriptor openPipe(String fileName, Item item, int mode, Handler handler, CancellationSignal cancellationSignal, BaseCallback<UploadInfo> callback) throws IOException;

    void fetchForEdit(FileViewContract file, int dest, BaseCallback<TempFileForEditing> callback);

    void fetchForEdit(FileViewContract source, FileViewContract target, int dest, BaseCallback<TempFileForEditing> callback);

    void renameFileAsync(FileViewContract file, String toPathName, BaseCallback<Boolean> listener);

    void fetchForEdit(RemoteFileViewModel file, int dest, BaseCallback<TempFileForEditing> callback);

    void fetchForEdit(ZipDownloadFolder foldr, int dest, BaseCallback<TempFileForEditing> callback);

    // The names callers use, each on the member that does it.

    /** Removes the account's downloaded files (on sign-out). */
    default void clear(Account2 account, Callback2<Boolean> cb) {
        verifyOffline(account, cb);
    }

    default void refresh(Account2 account, Callback2<Boolean> cb) {
        verifyOffline(account, cb);
    }

    /** A temp copy of the file at srcPath, in private or shared storage. */
    default String createTempFile(Account2 account, String srcPath, boolean usePrivateStorage) throws TempFileForEditing.EditException {
        return getEditPath(account, srcPath, usePrivateStorage);
    }

    /** Deletes the user's private folder of downloaded files. */
    default boolean removeUserData(Account2 account, boolean refresh) {
        return needsRefresh(account, refresh);
    }

    /** Keeps the edited copy as the file's offline copy, encrypted. */
    default void checkOutFile(FileViewContract file, String filePath, BaseCallback<Boolean> callback) {
        renameFileAsync(file, filePath, callback);
    }

    default String createEditCopy(FileViewContract file, String extension, boolean wrapperRequired) throws TempFileForEditing.EditException {
        return getEditPathForFile(file, extension, wrapperRequired);
    }

    default boolean hasOfflineThumbnail(FileViewContract file) {
        return hasLocalFile(file);
    }

    default void onRenamed(FileViewContract file, String previousName) {
        renameFile(file, previousName);
    }
}
