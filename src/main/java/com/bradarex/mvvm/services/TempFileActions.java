package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;

/**
 * StandardServices creates this as an InternalEditorLauncher on first request and then reuses it.
 */
public interface TempFileActions {

    boolean hasLocalCopy(Account2 account, String path);

    boolean hasPendingEdit(Account2 account, String path);

    boolean shouldUpload(TempFileForEditing targetFile, boolean replace, boolean withPrompt);

    boolean isCached(FileViewContract item);

    boolean needsResync(FileViewContract item, TempFileForEditing localFile, boolean replace, boolean withPrompt);

    boolean shouldDiscard(TempFileForEditing targetFile, boolean replace, boolean withPrompt);

    boolean isAvailableOffline(FileViewContract item);

}
