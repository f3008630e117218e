/*
 * Sends a queued item's source file to the internal upload screen and, when that screen returns,
 * cleans up and updates the queue entry. execute builds the intent from the QueueItem. For its own
 * request code, onActivityResult deletes the source file on cancel when the item is marked
 * delete-after-upload, and then always calls QueueManager.updateItem.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.log.core.Log2;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.tablet.activities.SFUploadToActivityInternal;

import java.io.File;

public class UploadTempFileAction implements ActivityResultAction, Action.ActionResult {

    private Activity activity;
    private QueueItem queueItem;

    public UploadTempFileAction(Activity activity, QueueItem queueItem) {
        this.activity = activity;
        this.queueItem = queueItem;
    }

    @Override
    public Action.ActionResult execute() {
        logMessage("Start Uplaod Actvity");
        try {
            Intent intent = new Intent(activity, SFUploadToActivityInternal.class);
            String fullPath = queueItem.getSourcePath();
            Uri uri = fullPath.startsWith("content:") ? Uri.parse(fullPath) : Uri.fromFile(new File(fullPath));
            intent.setData(uri);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra("originalFilename", queueItem.getDestinationLabel());
            // The temp flag mirrors the delete-after-upload setting rather than being fixed to
            // true.
            intent.putExtra("isTempFile", queueItem.isDeleteAfterUpload());
            activity.startActivityForResult(intent, REQUEST_CODE);
            return DONE;
        } catch (Exception e) {
            Log2.error(TAG, e);
            return FAILED;
        }
    }

    @Override
    public ActionResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE){
            return null;       }

        logMessage("Received result from uload activity");

        if (resultCode == Activity.RESULT_CANCELED) {
            if (queueItem.isDeleteAfterUpload()) {
                File file = new File(queueItem.getSourcePath());
                // A missing file is skipped, and a failed delete is only logged; neither stops the
                // queue update.
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (!deleted) {
                        Log2.error(TAG, new Exception("Failed to delete temporary file"));
                    }
                }
            }
        }

        QueueManager.updateItem(queueItem);
        return null;
    }


    private void logMessage(String message) {
        Log2.debug(TAG, UploadTempFileAction.class.getSimpleName() +": " + message);
    }

    private static final int REQUEST_CODE = 0X1235;
    private static final String TAG = "UploadTempFileAction";
}
