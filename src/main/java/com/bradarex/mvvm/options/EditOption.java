package com.bradarex.mvvm.options;

import android.app.Activity;
import android.content.Intent;

import com.bradarex.mvvm.activity.ActivityResultHandler;
import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.file.MimeTypes;
import com.bradarex.mvvm.file.TempFileForEditing;

/**
 * Opens a temporary copy of a file in the app the user picked; when that app returns, the copy is
 * handed back for upload.
 */
public class EditOption implements ActivityResultHandler {
    private static final int REQUEST_CODE = 12293;
    protected final TempFileForEditing file;
    protected final AbstractAppOption app;

    public EditOption(TempFileForEditing file, AbstractAppOption app) {
        this.file = file;
        this.app = app;
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(file.getContentUri(), MimeTypes.resolveMimeType(file.getFileName()));
        intent.setClassName(app.getUrl(), app.getPath());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Called when the other app returns: an edit made there is uploaded.
     */
    protected void uploadEdit() {
        file.uploadEdit();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        uploadEdit();
        return true;
    }

    @Override
    public void cancel() {
        file.deleteFile();
    }
}
