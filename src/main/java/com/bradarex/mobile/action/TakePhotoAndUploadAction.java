/*
 * Captures a photo or video and sends it to the upload activity. A subclass fixes the request
 * code, which picks either the internal camera activity or an external capture intent. For an
 * external capture, execute stores a temporary file whose content URI onActivityResult later
 * reads, so both must run on the same instance in that order. uploadState is set busy while the
 * flow runs and reset when starting fails or any result for this code arrives. When upload is not
 * allowed yet, the result is a ChainedAction that performs the upload when executed.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.log.core.Log2;
import app.session.AppEvent;
import com.bradarex.mobile.camera.CameraPreviewActivity;
import com.bradarex.mobile.shared.camera.CameraHelpers;
import com.bradarex.mobile.tablet.activities.SFUploadToActivityInternal;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.TempFileService;

public abstract class TakePhotoAndUploadAction implements ActivityResultAction {

    protected MainActivity mainActivity;

    /**
     * Set only for the external request codes; the internal camera returns its own TempFile in the
     * result extras.
     */
    private TempFile tempFile;

    public TakePhotoAndUploadAction(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Action.ActionResult execute() {
        try {
            // Marks the flow busy before launching; the catch below resets it if starting the
            // capture throws.
            ViewModelRegistry.getTaskRunner().uploadState().set(BusyErrorMessage.BUSY_ONGOING_UPLOAD_FLOW);
            final int requestCode = getRequestCode();

            // A request code outside the four listed starts nothing but still returns DONE.
            switch (requestCode) {
                case 9091:
                    // Internal captures also pass getCaptureType, which the subclasses set to 1
                    // for photo and 2 for video.
                    CameraHelpers.startImageCapture(mainActivity, CameraPreviewActivity.class, requestCode, getCaptureType());
                    break;
                case 9347:
                    CameraHelpers.startVideoCapture(mainActivity, CameraPreviewActivity.class, requestCode, getCaptureType());
                    break;
                case 9107:
                    // External captures write into a new temp file whose content URI is handed to
                    // the capture app.
                    tempFile = ServiceLocator.getTempFileService().createCaptureFile(TempFileService.MediaCaptureType.CAMERA);
                    CameraHelpers.startImageCaptureIntent(mainActivity, tempFile.getContentUri(), requestCode);
                    break;
                case 9363:
                    tempFile = ServiceLocator.getTempFileService().createCaptureFile(TempFileService.MediaCaptureType.VIDEO);
                    CameraHelpers.startVideoCaptureIntent(mainActivity, tempFile.getContentUri(), requestCode);
                    break;
            }
        } catch (Exception e) {
            Log2.error("TakePhotoAndUploadAction", e);
            ViewModelRegistry.getTaskRunner().uploadState().set(BusyErrorMessage.TRUE);
        }
        return DONE;
    }

    protected abstract int getCaptureType();

    // 9091: internal photo, 9107: external photo, 9347: internal video, 9363: external video
    protected abstract int getRequestCode();

    /**
     * 9107 and 9363 are the external codes, matching the tempFile branches of execute.
     */
    private boolean isExternalCamera() {
        final int requestCode = getRequestCode();
        return (requestCode == 9107 || requestCode == 9363);
    }

    protected boolean canUseVideoCapture() {
        final Intent i = new Intent("android.media.action.VIDEO_CAPTURE");
        if (AppUtils2.enabledByDefault && CameraHelpers.isForceInternalCamera()) {
            // debug setting that forces the internal camera
            Log2.debug("TakePhotoAndUploadAction", "Forcing internal camera because of debug setting");
            return false;
        }
        // resolveActivity returns null when no installed app handles the intent, so false sends
        // TakeVideoAction to the internal code 9347.
        return i.resolveActivity(mainActivity.getPackageManager()) != null;
    }

    protected boolean canUseImageCapture() {
        final Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        if (AppUtils2.enabledByDefault && CameraHelpers.isForceInternalCamera()) {
            // debug setting that forces the internal camera
            Log2.debug("TakePhotoAndUploadAction", "Forcing internal camera because of debug setting");
            return false;
        }
        // Likewise, false here makes TakePhotoAction use 9091.
        return i.resolveActivity(mainActivity.getPackageManager()) != null;
    }

    @Override
    public Action.ActionResult onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // Other request codes return null without touching uploadState.
        if (requestCode != getRequestCode()) return null;
        // The busy flag is reset for every result of this code, including cancellations, before
        // the result code is checked.
        ViewModelRegistry.getTaskRunner().uploadState().set(BusyErrorMessage.TRUE);
        final boolean uploadOk = mainActivity.isUploadAllowed();

        // A cancelled or failed capture ends with DONE and no upload.
        if (resultCode != Activity.RESULT_OK) {
            return DONE;
        }

        final Uri contentUri;
        // External captures read the URI from the temp file made in execute; internal ones read it
        // from the TempFile in the "capture_temp_file" extra.
        if (isExternalCamera()) {
            contentUri = tempFile.getContentUri();
            Log2.debug("TakePhotoAndUploadAction", "REQUEST_TAKE_PHOTO_EXTERNAL ok starting upload to  " + contentUri);
        } else {
            final Bundle bundle = data.getExtras();
            final TempFile tempFile = (TempFile) bundle.get("capture_temp_file");
            contentUri = tempFile.getContentUri();
        }

        if (contentUri == null) {
            return Action.FAILED;
        }

        final EventAction eventAction = getCaptureSource(data);
        if (uploadOk) {
            sendToUploadActivity(contentUri, eventAction);
            return DONE;
        } else {
            final Uri capturedUri = contentUri;
            // The URI and event action are captured by the chained action so the upload can run
            // later without the result intent.
            return new Action.ChainedAction() {
                @Override
                public Action.ActionResult execute() {
                    sendToUploadActivity(capturedUri, eventAction);
                    return DONE;
                }
            };
        }
    }

    private void sendToUploadActivity(final Uri uri, final EventAction eventAction) {
        try {
            final Intent uploadIntent = new Intent(mainActivity, SFUploadToActivityInternal.class);
            uploadIntent.setData(uri);
            uploadIntent.setAction(Intent.ACTION_SEND);
            uploadIntent.putExtra("delete_on_upload", true);
            AnalyticsHelper.trackActionTiming(AppEvent.MediaCapture, eventAction, 1L);
            mainActivity.startActivity(uploadIntent);
        } catch (final Exception ex) {
            // A failed launch is only logged; the caller has already been given DONE or a chained
            // action.
            Log2.error("TakePhotoAndUploadAction", ex);
        }
    }

    private EventAction getCaptureSource(final Intent data) {
        // Photo is the default for any code not listed.
        EventAction eventAction = EventAction.Photo;
        final int requestCode = getRequestCode();
        switch (requestCode) {
            case 9107:
                eventAction = EventAction.PhotoExternal;
                break;
            case 9091:
                eventAction = EventAction.Photo;
                // For internal captures the returned capture_type extra decides: missing or 1
                // keeps Photo, anything else gives Video; for example a 9347 result with
                // capture_type 2 tracks Video.
                if (data != null && data.getIntExtra("capture_type", 1) != 1) {
                    eventAction = EventAction.Video;
                }
                break;
            case 9363:
                eventAction = EventAction.VideoExternal;
                break;
            case 9347:
                eventAction = EventAction.Photo;
                if (data != null && data.getIntExtra("capture_type", 1) != 1) {
                    eventAction = EventAction.Video;
                }
                break;
        }
        return eventAction;
    }

    public static class TakeVideoAction extends TakePhotoAndUploadAction {
        private int requestCode;

        public TakeVideoAction(final MainActivity mainActivity) {
            super(mainActivity);
            // Chosen once in the constructor: 9363 when a video capture app resolves, else the
            // internal 9347.
            requestCode = canUseVideoCapture() ? 9363 : 9347;
        }

        @Override
        protected int getRequestCode() {
            return requestCode;
        }

        @Override
        protected int getCaptureType() {
            // 2 marks video; getCaptureSource treats any capture_type other than 1 as Video.
            return 2;
        }
    }

    public static class TakePhotoAction extends TakePhotoAndUploadAction {
        private int requestCode;

        public TakePhotoAction(final MainActivity mainActivity) {
            super(mainActivity);
            // 9107 when an image capture app resolves, else the internal 9091.
            requestCode = canUseImageCapture() ? 9107 : 9091;
        }

        @Override
        protected int getRequestCode() {
            return requestCode;
        }

        @Override
        protected int getCaptureType() {
            return 1;
        }

    }
}
