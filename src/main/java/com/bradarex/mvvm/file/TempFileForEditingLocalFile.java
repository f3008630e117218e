package com.bradarex.mvvm.file;

import com.bradarex.mvvm.account.Account2;

import app.util.FileUtils2;

import java.io.File;

public class TempFileForEditingLocalFile extends TempFileForEditing {

    public TempFileForEditingLocalFile(Account2 account, FileViewModel2 item, String filePath) {
        super(account, item, filePath);
    }

    /**
     * Succeeds only if the edited copy is written back over the item's local file, so the result
     * reflects the copy rather than an editor check.
     */
    @Override
    public boolean canEdit() {
        return FileUtils2.copyFile(new File(getFilePath()), ((FileViewModel2) getItem()).getLocalFile(), true);
    }
}
