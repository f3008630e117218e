package com.bradarex.mvvm.intents;

import android.content.Intent;

import com.bradarex.mvvm.activity.ActivityResultHandler;
import com.bradarex.mvvm.file.MimeTypes;
import com.bradarex.mvvm.file.TempFileForEditing;

/**
 * Sends a temporary copy of a file to another app through the system chooser.
 */
public class ObjectAttribute implements ActivityResultHandler {
    private static final int REQUEST_CODE = 12291;
    private final TempFileForEditing file;

    public ObjectAttribute(TempFileForEditing file) {
        this.file = file;
    }

    @Override
    public Intent getIntent() {
        Intent send = new Intent(Intent.ACTION_SEND);
        String mimeType = MimeTypes.resolveMimeType(file.getFileName());
        send.setType(mimeType != null ? mimeType : "application/octet-stream");
        send.putExtra(Intent.EXTRA_STREAM, file.getContentUri());
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(send, file.getFileName());
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Nothing was sent, so the copy is deleted. (A result leaves the copy: the receiving app may
     * still be reading it.)
     */
    @Override
    public void cancel() {
        file.deleteFile();
    }
}
