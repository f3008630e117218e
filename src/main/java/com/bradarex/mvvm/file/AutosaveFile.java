/*
 * Presents an autosaved file as a view model. Its displayed name drops everything up to the
 * autosave marker, and its open request only posts an access event. Its move, delete, share and
 * disabled flags all return the same inherited disabled value.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.FileAccessInfo;
import com.bradarex.mvvm.services.ServiceLocator;

import app.validation.ObservableValue;

import java.io.File;

public class AutosaveFile extends FileViewModel2 {
    public AutosaveFile(Account2 account, File file) {
        super(account, file);
    }

    /**
     * Cuts the name after the first ".auto." marker, so "report.auto.notes.txt" gives "notes.txt";
     * a name without the marker is returned whole.
     */
    private String getOriginalName() {
        String delimiter = ".auto.";
        int index = file.getName().indexOf(delimiter);
        if (index == -1) {
            return file.getName();
        }
        return file.getName().substring(index + delimiter.length());
    }

    /**
     * Calls the parent openFile directly, because this class overrides openFile to do nothing but
     * post an access event.
     */
    public void saveNow() {
        super.openFile(true);
    }

    @Override
    public void openFile(boolean force) {
        ServiceLocator.getAnalytics().post(new FileAccessInfo(this));
    }

    @Override
    protected boolean supportsInternalEditing() {
        return false;
    }

    @Override
    public String getName() {
        return getOriginalName();
    }

    /**
     * The file name and the display name are the same here: both are the name with the autosave
     * prefix removed.
     */
    @Override
    public String getFileName() {
        return getName();
    }

    @Override
    public ObservableValue<Boolean> getNotMovable() {
        // Moving, deleting, sharing and the disabled state all share the one disabled value.
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return disabled;
    }
}
