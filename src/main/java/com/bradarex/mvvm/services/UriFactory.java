package com.bradarex.mvvm.services;

import android.net.Uri;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.sync.SyncItem;
import java.io.File;

/**
 * Content URIs of the app's file provider for local files, documents and folders, and the
 * entries behind them.
 */
public interface UriFactory {
    File getFile(Uri uri);

    SyncItem getItem(Uri uri);

    String getMimeType(Uri uri);

    boolean deleteItem(Uri uri);

    SyncItem createEntry(String accountId, String fileName);

    String getAuthority();

    Uri getUriForFile(File file);

    Uri getUriForFileWithId(File file, String accountId);

    Uri getShareableUri(File file, String accountId, String fileName);

    Uri getUriForDocument(FileViewContract doc);

    Uri getDocumentUri(FolderItem node);

    Uri getUriForDocumentInFolder(String fileId, FileViewContract actual);
}
