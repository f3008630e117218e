/*
 * Manages a temporary edit copy of a file item. create asks the temp file service for a copy path.
 * The content URI and the edit extras carry a display name kept apart from the on-disk name, while
 * canEdit, checkOut, uploadEdit and queueEdit hand the copy to other services. The upload and
 * queue methods act only while a pending edit session is held; they send the copy's size and an
 * extension-based label with it, then drop the session so it is sent at most once.
 */
package com.bradarex.mvvm.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;

import java.io.File;

public class TempFileForEditing extends TempFile {
    /**
     * Display name: the item's name, or the on-disk file name when there is no item; setFileName
     * ignores null.
     */
    private String fileName;
    private ValueHolder<SessionState> pendingEdit = null;
    private final FileViewContract item;

    public static class EditException extends Exception {
        public EditException(String detailMessage) {
            super(detailMessage);
        }

        public EditException(Throwable e) {
            super(e);
        }
    }

    public static TempFileForEditing create(FileViewContract item,
                                            String extension,
                                            boolean wrapperRequired) throws EditException {
        String filePath = ServiceLocator.getTempFileService().createEditCopy(item, extension, wrapperRequired);
        return new TempFileForEditing(item, filePath);
    }

    public TempFileForEditing(FileViewContract item, String filePath) {
        this(item.getAccount(), item, filePath);
    }

    /**
     * Without an item, checkOut passes a null item to the service and putAutosaveExtra takes its
     * regular-file branch.
     */
    public TempFileForEditing(Account2 account, String filePath) {
        super(account, filePath);
        this.item = null;
        this.fileName = new File(filePath).getName();
    }

    public TempFileForEditing(Account2 account, FileViewContract item, String filePath) {
        super(account, filePath);
        this.item = item;
        this.fileName = item.getName();
    }

    /**
     * Returns the lowercased text after the last dot, so "Doc.DOCX" gives "docx"; no dot, or a
     * trailing dot, gives an empty string.
     */
    private static String getExtension(String file) {
        String ext = "";
        int idx = file.lastIndexOf('.');
        if (idx >= 0 && idx < file.length() - 1) {
            ext = file.substring(idx + 1).toLowerCase();
        }
        return ext;
    }

    @Override
    public Uri getContentUri() {
        // Passes the display name rather than the on-disk name to the URI factory along with the
        // file.
        return (filePath != null) ?
                ServiceLocator.getUriFactory().getUriForFileWithId(
                        new File(filePath), fileName) :
                null;
    }

    public Bundle buildEditExtras() {
        Bundle extras = new Bundle();
        extras.putString("com.bradarex.mobile.editing.fileName",
                getFileName());
        return extras;
    }

    public FileViewContract getItem() {
        return (item);
    }

    public String getFileName() {
        return fileName;
    }

    public boolean canEdit() {
        return (ServiceLocator.getTempFileEditor().canEdit(this));
    }

    public void uploadEdit() {
        if (pendingEdit == null) {
            return;
        }

        final File file = new File(getFilePath());
        // The label is "editfile_" plus the extension, for example "editfile_docx". The size is
        // read from disk at call time and is 0 if the file is gone.
        ServiceLocator.getTransferActions().upload(AppEvent.EditFile,
                "editfile_" + getExtension(filePath),
                file.length(), pendingEdit);
        // Clearing the session makes a repeat call, or a later queueEdit, do nothing.
        pendingEdit = null;
    }

    public void queueEdit() {
        if (pendingEdit == null) {
            return;
        }

        final File file = new File(getFilePath());
        ServiceLocator.getTransferActions().queue(AppEvent.EditFile,
                "editfile_" + getExtension(filePath),
                file.length(), pendingEdit);
        pendingEdit = null;

    }

    public void setFileName(String fileName) {
        if (fileName != null) {
            this.fileName = fileName;
        }
    }

    public void checkOut(BaseCallback<Boolean> callback) {
        ServiceLocator.getTempFileService().checkOutFile(item, getFilePath(), callback);
    }

    public void putAutosaveExtra(Intent intent) {
        // Only an AutosaveFile item adds the extra, carrying the path of its local file; otherwise
        // the two branches differ only in the debug log.
        if (item instanceof AutosaveFile) {
            Log2.debug("TempFileForEditing", "Editing an autosaved file!!!");
            AutosaveFile autosave = (AutosaveFile) item;
            intent.putExtra("com.bradarex.mobile.editing.autosavefile",
                    autosave.getLocalFile().getPath());
        } else {
            Log2.debug("TempFileForEditing", "Editing a regular file");
        }
    }
}
