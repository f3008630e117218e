package com.bradarex.mvvm.services;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.file.TempFileForDownloading;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;

import java.io.File;
import java.io.IOException;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;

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

    TempFileForDownloading createDownloadFile(Account2 account, String filePath, int docId, boolean isZipFile);

    TempFileForEditing createEditFile(Account2 account, String filePath, int docId);

    TempFile createCaptureFile(MediaCaptureType captureType);

    @Deprecated
    File getLegacyFile(Account2 account, boolean isOnStorage);

    boolean isDownloaded(FileViewContract localFile);

    void downloadForEdit(FileViewContract destLocalFile, int referenceId, BaseCallback<TempFileForEditing> callback);

    boolean hasFreeSpace();

    void downloadFromUri(Account2 account, Uri sourceUri, String targetFile, BaseCallback<File> callback);

    boolean needsRefresh(Account2 account, boolean filesDetailResponse);

    boolean deleteLocalFile(String targetDirectory, String targetFileName);

    boolean isLocallyPresent(FileViewContract fileViewModel);

    /**
     * Throws EditException when no edit path can be produced.
     */
    String getEditPath(Account2 accountId, String folderItemId, boolean isProtected) throws TempFileForEditing.EditException;

    String getEditPathForFile(FileViewContract fileVM, String folderRef, boolean isProtected) throws TempFileForEditing.EditException;

    void renameFile(FileViewContract localFileVM, String newFileName);

    void renameFileAsync(FileViewContract localFileVM, String newFileName, BaseCallback<Boolean> callback);

    void copyForEdit(FileViewContract sourceLocalFile, FileViewContract destLocalFile, int referenceId, BaseCallback<TempFileForEditing> callback);

    void verifyOffline(Account2 accountId, Callback2<Boolean> callback);

    void loadThumbnail(FileViewContract localFileVM, BaseCallback<Bitmap> callback);

    void downloadForEditFromItem(RemoteFileViewModel item, int docId, BaseCallback<TempFileForEditing> callback);

    void downloadForEditFromLink(ZipDownloadFolder sessionViewModel, int docId, BaseCallback<TempFileForEditing> callback);

    boolean filesMatch(String path1, String path2);

    /**
     * Throws IOException when the descriptor cannot be opened in the given mode.
     */
    ParcelFileDescriptor openDescriptor(String mode, Item file, int displayDensity, Handler handler, CancellationSignal signal, BaseCallback<UploadInfo> base64EncodableCallback) throws IOException;
}
