/*
 * Implements TempFileEditor on top of QueueManager: an edited temp file becomes an UploadInfo
 * queued for upload under its item id, and cleanup clears the queue.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mvvm.file.TempFileForEditing;

import java.io.File;

import app.log.core.Log2;

public class  TransferQueueServiceImpl implements TempFileEditor {

    private static final String TAG = "TransferQueueService";

    @Override
    public void cleanup() {
        QueueManager.clearQueue();
    }

    @Override
    public boolean canEdit(TempFileForEditing tempFileForEdit) {

        File editFile = new File(tempFileForEdit.getFilePath());
        // A missing or unreadable file is logged and reported as false without touching the queue;
        // true needs both a non-null UploadInfo and a non-null result from enqueueUpload.
        if (!editFile.exists() || !editFile.canRead()) {
            Log2.error(TAG, new Exception("File doesn't exist or can't be read"));
            return false;
        }
        UploadInfo uploadInfo = UploadInfo.createFromFile(editFile, tempFileForEdit.getItem());
        return uploadInfo != null && QueueManager.enqueueUpload(tempFileForEdit.getItemId(), uploadInfo) != null;
    }
}
