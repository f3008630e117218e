/*
 * Before the normal open flow, checks the upload queue for a queued upload with the same file id
 * and, if one exists, opens a temp copy made from that upload's source copy instead. For editing
 * requests, a queued upload that has not started is put on hold first.
 */
package com.bradarex.mvvm.filetask;

import android.content.Context;

import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;

import app.log.core.Log2;
import app.callbacks.BaseCallback;

public class OpenFileWithQueueSupportService extends OpenFileService {

    public OpenFileWithQueueSupportService(Context context) {
        super(context);
    }

    private QueueItem findQueueItem(FileViewContract file, boolean hold) {

        try {
            // The queue is paused while it is inspected and resumed in finally, so the early null
            // return also resumes it.
            QueueManager.pauseQueue();

            final QueueItem queueItem = QueueManager.findItem(file.getId());

            if (queueItem == null) {
                return null;
            }

            Log2.debug("OpenFileWithQueueSupportService", "There is an upload of this item on the queue...");

            if (!QueueManager.isTracked(queueItem) && hold) {
                Log2.debug("OpenFileWithQueueSupportService", "File is in the queue but hasn't started: put it on hold");
                QueueManager.updateItemFlag(queueItem, true);
            }

            return queueItem;

        } finally {
            QueueManager.resumeQueue();
        }
    }

    @Override
    public void fetchForEdit(FileViewContract file, int modificationType, BaseCallback<TempFileForEditing> callback) {
        // Holding is requested only for modificationType 1, the editing case.
        final QueueItem item = findQueueItem(file, modificationType == 1);
        if (item != null) {
            createTempCopy(file, item.getSourcePathCopy(), modificationType, callback);
        } else {
            super.fetchForEdit(file, modificationType, callback);
        }
    }
}
