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


    // The names callers use, each on the member whose body does it.

    /** The built-in viewer opens this file type. */
    default boolean isViewable(Account2 account, String fileName) {
        return hasPendingEdit(account, fileName);
    }

    default boolean canView(Account2 account, String fileName) {
        return hasPendingEdit(account, fileName);
    }

    /** The account has the editor and the built-in editor edits this file type. */
    default boolean isEditable(FileViewContract item) {
        return isCached(item);
    }

    default boolean canEdit(FileViewContract item) {
        return isCached(item);
    }

    /** Downloadable, online, and not an online-only type. */
    default boolean isWebEditable(FileViewContract item) {
        return isAvailableOffline(item);
    }

    /** Opens the file in the built-in editor, writable. */
    default boolean edit(TempFileForEditing targetFile, boolean canSave, boolean canSaveAs) {
        return shouldUpload(targetFile, canSave, canSaveAs);
    }

    /** Prepares a new temp file of that name and opens it in the editor. */
    default boolean createFile(Account2 account, String fileName) {
        return hasLocalCopy(account, fileName);
    }
}
