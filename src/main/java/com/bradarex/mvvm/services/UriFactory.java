package com.bradarex.mvvm.services;

import android.net.Uri;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.sync.SyncItem;

import java.io.File;

/**
 * Converts files, file views and folder items to Android Uri; toFile and getPath go the other way.
 * The File overloads take zero, one or two extra strings.
 */
public interface UriFactory {
    Uri toUri(File file);

    Uri toUri(File file, String key, String value);

    Uri toUri(File file, String key);

    Uri toUri(String path, FileViewContract fileViewContract);

    Uri toUri(FileViewContract fileViewContract);

    String getBasePath();

    Uri toUri(FolderItem folderItem);

    File toFile(Uri uri);

    boolean isLocal(Uri uri);

    SyncItem parseSyncItem(Uri uri);

    SyncItem createSyncItem(String path, String localFolderPath);

    String getPath(Uri uri);
}
