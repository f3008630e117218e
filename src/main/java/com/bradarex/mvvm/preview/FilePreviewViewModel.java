package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.lock.LockViewModel;

public class FilePreviewViewModel extends FileBackedPreviewViewModel {
    private FileViewContract file2;

    public FilePreviewViewModel(FileViewContract file) {
        super(file);
        file2 = file;
    }

    /**
     * Previewable when check-in/out is allowed, or when a non-null, non-empty lock state holds a
     * user. The null checks guard the get call.
     */
    @Override
    public boolean isPreviewable() {
        return file2.getCanCheckInOut().get() || ((file2.getLockState() != null && !file2.getLockState().isNull()) && file2.getLockState().get().hasUser());
    }

    @Override
    public String getFileName() {
        return file2.getFileName();
    }
}
