/*
 * Lets the user pick one or more documents of any type through the system document picker, then
 * hands the picked URIs to the upload screen. execute launches the picker through the main
 * activity. onActivityResult reads the returned Intent and calls launchSingleUpload for one URI or
 * launchMultipleUpload for several; both build on createUploadIntent and end in startUploadIntent.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import app.log.core.Log2;
import com.bradarex.mobile.tablet.activities.SFUploadToActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;

import java.util.ArrayList;

public class UploadFromSafAction implements ActivityResultAction {
    private final MainActivity activity;
    private final boolean isRequestFileUpload;

    public UploadFromSafAction(MainActivity activity, boolean isRequestFileUpload) {
        this.activity = activity;
        this.isRequestFileUpload = isRequestFileUpload;
    }

    private Intent createUploadIntent() {
        Intent uploadIntent = new Intent(activity, SFUploadToActivity.class);
        uploadIntent.putExtra("isRequestFileUpload", isRequestFileUpload);
        return uploadIntent;
    }


    private ActionResult launchMultipleUpload(ArrayList<Uri> fileUris){
        Intent uploadIntent = createUploadIntent();
        uploadIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,fileUris);
        uploadIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        return startUploadIntent(uploadIntent);
    }


    private ActionResult launchSingleUpload(Uri fileUri){
        Intent uploadIntent = createUploadIntent();
        uploadIntent.setData(fileUri);
        uploadIntent.setAction(Intent.ACTION_SEND);
        return startUploadIntent(uploadIntent);
    }

    /**
     * A launch failure is only logged and DONE is returned either way, so callers cannot tell a
     * failed launch from a started one.
     */
    private ActionResult startUploadIntent(Intent uploadIntent) {
        try {
            activity.startActivity(uploadIntent);
        }catch (Exception e) {
            Log2.error(TAG, e);
        }
        return DONE;
    }

    @Override
    public ActionResult execute() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");

        activity.startExternalActivity(intent, REQUEST_CODE_SAF_DOCUMENT_FILE_UPLOAD);
        return DONE;
    }

    @Override
    public ActionResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results meant for other request codes are reported as FAILED.
        if (requestCode != REQUEST_CODE_SAF_DOCUMENT_FILE_UPLOAD) {
            return FAILED;
        }

        // A non-OK result, such as the user backing out of the picker, ends the action as DONE
        // without uploading.
        if (resultCode != Activity.RESULT_OK) {
            return DONE;
        }

        if (data == null) {
            Log2.error(TAG, new Exception("Missing Data"));
            return FAILED;
        }

        // A URI in getData takes priority, and the ClipData is read only when that URI is null.
        Uri singleUri = data.getData();
        if (singleUri != null) {
            Log2.debug(TAG, "Upload file: " + singleUri.toString());
            return launchSingleUpload(singleUri);
        }

        ClipData clipData = data.getClipData();
        if (clipData != null) {
            ArrayList<Uri> uris = new ArrayList<>();

            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                uris.add(uri);
            }

            // For example, a ClipData of three items gives a list of three and an
            // ACTION_SEND_MULTIPLE launch, while a single item goes through the same ACTION_SEND
            // path as getData.
            if (uris.size() > 1) {
                Log2.debug(TAG, "Upload Multiple files: " + uris.size());
                return launchMultipleUpload(uris);
            }

            if (uris.size() == 1) {
                return launchSingleUpload(uris.get(0));
            }
        }

        // Reached when there is neither a data URI nor a ClipData with at least one item.
        Log2.error(TAG, new Exception("Missing URI"));
        return FAILED;
    }

    private static final int REQUEST_CODE_SAF_DOCUMENT_FILE_UPLOAD = 275;
    private static final String TAG = "UploadFromSAFAction";
}
