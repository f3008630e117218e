/*
 * Adds a previewability rule to the file-backed preview and takes the file name from the contract.
 */
package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.lock.LockViewModel;

public class FilePreviewViewModel extends FileBackedPreviewViewModel {
    private FileViewContract file;

    public FilePreviewViewModel(FileViewContract file) {
        super(file);
        this.file = file;
    }

    @Override
    public boolean isPreviewable() {
        // True when check-in/out is allowed. Otherwise it needs a lock state that is present, not
        // empty, and has a user. The null checks keep get() from being reached on a missing lock.
        return file.getCanCheckInOut().get() || ((file.getLockState() != null && !file.getLockState().isNull()) && file.getLockState().get().hasUser());
    }

    @Override
    public String getFileName() {
        return file.getFileName();
    }
}
