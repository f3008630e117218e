/*
 * Runs one queued upload through FileUploadTask, saving progress on the queue item and recording
 * the last error. runTransfer returns true only when the task's execute call succeeds; otherwise
 * lastError holds the task's error or the thrown exception. Progress is passed on to onProgress,
 * which subclasses must override.
 */
package com.bradarex.mobile.transfer;

import com.pelvaro.sharefile.api.connection.upload.UploadApi;
import com.pelvaro.sharefile.api.models.UploadResponse;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;

import app.log.core.Log2;

public class UploadQueueItemTask extends QueueItemTask {

    private static final String TAG = "UploadQueueItemTask";

    private FileUploadTask task = null;

    /**
     * The base version throws AbstractMethodError, so any subclass that runs transfers must
     * override it.
     */
    protected void onProgress(long bytesTransferred) {
        throw new AbstractMethodError();
    }

    @Override
    protected Boolean runTransfer(final QueueItem queueItem) {

        try {
            task = new FileUploadTask(queueItem, new UploadApi.ProgressListener() {

                @Override public void onProgress(final long itemId, final long part, final long total) {
                    // For example, part 3 with total 0 gives 3145728 bytes, a whole multiple of
                    // 1048576, so it is saved.
                    long transferredCumulative = total + (part * 1048576L);
                    // Progress is written to the repository only on whole-MiB boundaries, which
                    // limits repository writes.
                    if (transferredCumulative % 1048576L == 0) {
                        queueItem.setBytesTransferred(transferredCumulative);
                        Log2.debug(TAG, "Saving upload progress : " + transferredCumulative);
                        DataManager.getQueueRepository().update(queueItem);
                    }

                    UploadQueueItemTask.this.onProgress(transferredCumulative);
                }

                @Override public void onProgress(final long bytesWrittenSoFar) {
                    if (bytesWrittenSoFar % 1048576L == 0) {
                        queueItem.setBytesTransferred(bytesWrittenSoFar);
                        Log2.debug(TAG, "Saving upload progress : " + bytesWrittenSoFar);
                        DataManager.getQueueRepository().update(queueItem);
                    }
                    UploadQueueItemTask.this.onProgress(bytesWrittenSoFar);
                }

                @Override
                public void onComplete(UploadResponse response, long bytesTransferred) {
                    // The response object is stored as lastError.
                    lastError = response;
                }

                @Override
                public void onComplete(final long itemId, String itemSfId) {
                    // Records the server id on the queue item and saves it.
                    queueItem.setSfId(itemSfId);
                    Log2.debug(TAG, "Upload complete: updating queue item Item Id : " + itemSfId);
                    DataManager.getQueueRepository().update(queueItem);
                }
            });

            boolean success = task.execute();

            if (success) {
                return true;
            }

            lastError = task.error;

        } catch (Exception ex) {
            lastError = ex;
            Log2.error(TAG, ex);
        } finally {
            // Cleared in finally, so the field holds a task only while a transfer runs.
            task = null;
        }

        return false;
    }




}
