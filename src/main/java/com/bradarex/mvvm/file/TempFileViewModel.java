/*
 * Shows a temporary editing copy as a local file. The wrapped TempFileForEditing supplies the
 * path, both names and the result of downloadForEditing. Edit and view actions for non-media files
 * are built with false flags, and several state getters return the inherited disabled value.
 */
package com.bradarex.mvvm.file;

import app.callbacks.Callback2;
import app.validation.ObservableValue;
import app.util.FileUtils2;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.playfile.PlayFileItem;

import java.io.File;

public class TempFileViewModel extends FileViewModel2 {

    private TempFileForEditing tempFile;

    public TempFileViewModel(Account2 account, TempFileForEditing tf) {
        super(account, new File(tf.getFilePath()));
        tempFile = tf;
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotEditable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return disabled;
    }

    @Override
    public void downloadForEditing(final int requestID, final Callback2<TempFileForEditing> a_) {

        // No download happens: the stored temp file is returned at once, so repeated calls hand
        // back the same object.
        a_.onSuccess(tempFile);
    }

    /**
     * This method is separate from the inherited isEditable derived field, which is what the base
     * getOptions reads when deciding on an edit option.
     */
    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    protected Boolean isAvailableOffline() {
        return false;
    }

    @Override
    public String getName() {
        return tempFile.getFileName();
    }

    @Override
    public String getFileName() {
        return tempFile.getFileName();
    }

    @Override
    public ObservableValue<Boolean> getOpenOptionsState() {
        return disabled;
    }

    @Override
    protected FileOpenOption createEditOption() {

        if (FileUtils2.isMedia(getFileName())) {
            return new PlayFileItem(this);
        }
        else {
            // Uses the three-argument constructor with both flags false.
            return new EditFileAction(this, false, false);
        }
    }


    @Override
    protected FileOpenOption createEditorOption() {
        if (FileUtils2.isMedia(getFileName())) {
            return new PlayFileItem(this);
        }
        else {
            return new ViewFileAction(this, false, false);
        }
    }

}
