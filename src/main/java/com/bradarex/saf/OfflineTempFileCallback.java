/*
 * Final step of the offline fetch: opens the prepared temp file as the thread's input stream, or
 * leaves it null when the file is missing, then wakes the waiting thread.
 */
package com.bradarex.saf;

import com.bradarex.mvvm.file.TempFileForEditing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import app.log.core.Log2;

class OfflineTempFileCallback extends OfflineTransferThread.OfflineItemCallback<TempFileForEditing> {

    final OfflineItemResultCallback resultCallback;

    OfflineTempFileCallback(OfflineItemResultCallback callback) {
        callback.transferThread.super();
        resultCallback = callback;
    }

    @Override
    public void onSuccess(TempFileForEditing tempFileForEditing) {

        String path = tempFileForEditing.getFilePath();
        Log2.debug("SAFOfflineTransferThread", "TempFileForEditing path = " + path);

        try {
            resultCallback.transferThread.inputStream = new FileInputStream(new File(path));

        } catch (FileNotFoundException e) {

            Log2.warn("SAFOfflineTransferThread", "Temp file not found for transfer item");
            resultCallback.transferThread.inputStream = null;
        }

        // Reached on both paths, so openInputStream does not stay blocked once this callback has
        // run.
        resultCallback.transferThread.signalDone();
    }
}
