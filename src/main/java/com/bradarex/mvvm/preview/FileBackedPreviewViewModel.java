/*
 * Maps the base preview states onto a file view contract's flags and actions, replacing the
 * constant defaults. Previews inline by asking the file to open.
 */
package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.file.FileViewContract;

import app.validation.ObservableValue;
import app.validation.Settable;

public abstract class FileBackedPreviewViewModel extends ItemPreviewViewModel {

    /**
     * Kept here because the base class stores only a private Item, and these getters need the
     * file-specific type.
     */
    private FileViewContract file;

    public FileBackedPreviewViewModel(FileViewContract file) {
        super(file);
        this.file = file;
    }

    @Override
    public ObservableValue<Boolean> getDefaultState() {
        return file.isShown();
    }

    @Override
    public ObservableValue<Boolean> getPreviewState() {
        return file.getOpenOptionsState();
    }

    @Override
    public void setPreviewing(boolean previewing) {
        file.openFile(previewing);
    }

    @Override
    public Settable<Boolean> getSecondaryState() {
        return file.isChecked();
    }

    @Override
    public ObservableValue<Boolean> getFallbackState() {
        return file.getCanDownload();
    }

    @Override
    public ObservableValue<Boolean> getHiddenState() {
        return file.getCanEdit();
    }

    @Override
    public boolean isInline() {
        return true;
    }
}
