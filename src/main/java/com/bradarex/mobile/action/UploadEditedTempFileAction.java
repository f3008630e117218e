/*
 * Opens the internal upload screen for a temporary file that was edited, sending it as a single
 * ACTION_SEND file URI flagged as a temp file, and waits for the result under a private request
 * code. Whatever the upload screen returns, the result handler only logs the outcome and then
 * posts a DismissAllRequest.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.log.core.Log2;
import com.bradarex.mobile.tablet.activities.SFUploadToActivityInternal;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;

public class UploadEditedTempFileAction implements ActivityResultAction, Action.ActionResult {
    private Activity activity;
    private TempFileForEditing tempFile;

    public UploadEditedTempFileAction(Activity activity, TempFileForEditing tempFile) {
        this.activity = activity;
        this.tempFile = tempFile;
    }

    @Override
    public ActionResult execute() {
        logMessage("Start Uplaod Actvity");

        // Any failure while building or launching the intent, such as no activity being found to
        // handle it, is logged and reported as FAILED rather than thrown.
        try {
            Intent intent = new Intent(activity, SFUploadToActivityInternal.class);
            Uri uri = Uri.fromFile(new File(tempFile.getFilePath()));
            intent.setData(uri);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra("originalFilename", tempFile.getFileName());
            intent.putExtra("isTempFile", true);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return DONE;
        } catch (Exception e) {
            Log2.error(TAG, e);
            return FAILED;
        }
    }

    @Override
    public ActionResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes return null and are left alone.
        if (requestCode != REQUEST_CODE) {
            return null;
        }

        logMessage("Received result from uload activity");

        if (resultCode == Activity.RESULT_OK) {
            logMessage(">> OK");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            logMessage(">> Cancelled");
        }

        // Posted for OK, for cancel and for any other result code, so the dismissal does not
        // depend on whether the upload happened.
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
        return DONE;
    }

    private void logMessage(String message) {
        Log2.debug(TAG, UploadEditedTempFileAction.class.getSimpleName() + ": " + message);
    }

    private static final int REQUEST_CODE = 4660;
    private static final String TAG = "UploadTempFileAction";
}
