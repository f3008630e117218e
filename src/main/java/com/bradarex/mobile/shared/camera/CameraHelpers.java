/*
 * Static helpers for the legacy android.hardware.Camera API, used by the capture screen and
 * preview. They pick the largest JPEG picture size, the preview size closest in pixel count to a
 * display size, and the first available camcorder profile from a preference list. They also apply
 * zoom and flash through a read-modify-write of Camera.Parameters. Capture starts either through
 * an app activity class or through the system image or video capture intents. A preference flag
 * forces the in-app camera.
 */
package com.bradarex.mobile.shared.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bradarex.mvvm.services.ServiceLocator;

import java.util.List;

import app.log.core.Log2;

public class CameraHelpers {
    private static final String LOG_TAG = "a";

    //This defines the preference order for the resolutions
    //that we will use for recording video if available.
    private static int PROFILE_QUALITIES[] = {
            CamcorderProfile.QUALITY_720P,
            CamcorderProfile.QUALITY_HIGH,
            CamcorderProfile.QUALITY_480P,
            CamcorderProfile.QUALITY_1080P,
            CamcorderProfile.QUALITY_CIF,
            CamcorderProfile.QUALITY_QVGA,
            CamcorderProfile.QUALITY_QCIF
    };


    /**
     * Read from the "com.bradarex.CameraHelpers" settings under "force_internal_camera",
     * defaulting to false. setForceInternalCamera writes the same key.
     */
    public static boolean isForceInternalCamera(){
        return ServiceLocator.getPreferenceStore().getBoolean("com.bradarex.CameraHelpers","force_internal_camera", false);
    }

    /**
     * Returns true as soon as JPEG appears among the supported picture formats; the Integer is
     * unboxed for the comparison.
     */
    public static boolean isJpegSupported(Camera.Parameters params){
        List<Integer> formats = params.getSupportedPictureFormats();

        for (Integer format: formats){
            if (format == ImageFormat.JPEG){
                Log2.debug(LOG_TAG,"JPEG SUPPORTED!!");
                return true;
            }
        }
        Log2.debug(LOG_TAG,"JPEG NOT SUPPORTED!!");
        return false;
    }




    @SuppressWarnings("deprecation")
    public static int getCameraCount(){
        return  Camera.getNumberOfCameras();
    }


    public static void setForceInternalCamera(boolean internal) {
        ServiceLocator.getPreferenceStore().putBoolean("com.bradarex.CameraHelpers", "force_internal_camera", internal);
    }


    /**
     * Keeps the size with the largest area; on a tie the earlier one stays. For example, 4000x3000
     * (12,000,000 pixels) beats 4032x2268 (9,144,576 pixels).
     */
    @SuppressWarnings("deprecation")
    public static Camera.Size getBestPictureSize( Camera.Parameters params){
        Log2.debug(LOG_TAG,"PictureSizes-----------------");
        Camera.Size bestSize = null;
        for ( Camera.Size size : params.getSupportedPictureSizes() ) {
            Log2.debug(LOG_TAG,"WxH = " + size.width + "x" + size.height);
            if ( bestSize == null || size.width*size.height  > bestSize.width*bestSize.height) {
                bestSize = size;
            }
        }
        Log2.debug(LOG_TAG, "BEST WxH = " + bestSize.width+"x"+bestSize.height);
        return bestSize;
    }
    /**
     * Any exception from CamcorderProfile.get, such as for a quality the device lacks, is logged
     * and turned into a null result.
     */
    @SuppressWarnings("deprecation")
    private static CamcorderProfile getProfile(int questionID) {
        // Returns the CamcorderProfile for the given quality, or null
        CamcorderProfile camProfile = null;
        try {
            camProfile = CamcorderProfile.get(questionID);

        } catch (Exception e) {
            Log2.warn("Photo","profileName: " + questionID + "  Exception getting profile:", e);
        }
        return camProfile;
    }


    /**
     * Returns null when no quality in the list is available, because the loop then ends holding
     * the last null lookup.
     */
    public static CamcorderProfile getBestProfile(){
        CamcorderProfile profile = null;
        for (int qual : PROFILE_QUALITIES) {
             profile = getProfile(qual);
            if (profile != null)
                break;
        }
        return  profile;
    }
    @SuppressWarnings("deprecation")
    public static int getMaxZoom(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Returns 0 when zoom is unsupported, so callers get an index range of 0..0.
        return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }


    public static void startVideoCapture(android.app.Activity activity, Class<?> captureType, int captureRequestCode, int cameraViewMode) {
        // capture mode 2: video
        startCaptureActivity(activity, captureType, 2, captureRequestCode, cameraViewMode);
    }

    public static void startVideoCaptureIntent(android.app.Activity activity, Uri fileuri, int captureRequestCode) {
        startCaptureIntent(activity, fileuri, captureRequestCode, MediaStore.ACTION_VIDEO_CAPTURE);
    }


    /**
     * The zoom is an index from 0 to getMaxZoom. It is applied only when zoom is supported, and
     * errors from setting it are logged and swallowed.
     */
    public static void setZoom(Camera camera, int zoom){
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null && parameters.isZoomSupported()) {
            try {
                parameters.setZoom(zoom);
                camera.setParameters(parameters);
            }catch (Exception e) {
                Log2.debug(LOG_TAG, "Camera: Exception Setting zoom. ");
            }
        }
    }

    /**
     * Starts one autofocus pass; the callback ignores whether focusing succeeded.
     */
    public static void autoFocus(Camera camera, Context context) {
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
            }
        });

    }


    /**
     * Returns true only when the camera is non-null and the new flash mode was applied without an
     * exception.
     */
    public static boolean setFlashMode(Camera camera, boolean flash) {
        boolean result = false;
        if (camera != null) {
            try {
                Camera.Parameters parameters  = camera.getParameters();
                parameters.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF );
                camera.setParameters(parameters);
                result = true;
            }catch (Exception e) {
                Log2.warn(LOG_TAG, "Camera: Exception setting flash " + e.getLocalizedMessage());
            }
        }
        return result;
    }


    /**
     * The returned Rect has left and top at 0, so its width() and height() are the display's pixel
     * size.
     */
    public static Rect getDisplaySize(Activity activity) {
        Rect display = new Rect();

                // display size in pixels
                Display d = activity.getWindowManager().getDefaultDisplay();
                Point p = new Point();
                d.getSize(p);
                int width = p.x;
                int height = p.y;

                display.right=width;
                display.bottom=height;

        Log2.debug("Photo","DISPLAY SIZE: W: "+ width  + " H: "+ height);
        return  display;
    }


    /**
     * Precondition: the layout must sit in a RelativeLayout, since its params are cast to
     * RelativeLayout.LayoutParams.
     */
    public static void setLayoutSize(FrameLayout layout, int width, int height) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)layout.getLayoutParams();
        rlp.width = width;
        rlp.height = height;
        layout.setLayoutParams(rlp);
        layout.invalidate();

    }


    /**
     * Picks the supported preview size whose pixel count is closest to width*height; on a tie the
     * earlier size stays because the comparison is strict. For 1080x1920 the target is 2,073,600,
     * so 1920x1080 matches exactly with difference 0 and wins. The method returns null only when
     * the list of supported sizes is empty.
     */
    @SuppressWarnings("deprecation")
    public static Camera.Size getBestPreviewSize( int width, int height, Camera.Parameters parameters){
            long PIXEL_DIFFERENCE = Long.MAX_VALUE;
            Camera.Size bestSize = null;
            long displayAspectRatio = width * height;

            Log2.debug("Photo"," GET BEST PREVIEW SIZE FOR DISPLAY: " + width + " Height: " + height );

            // start with max value and refine as we iterate over available preview sizes
            for (Camera.Size s : parameters.getSupportedPreviewSizes()){
                long currentPreviewSizeRatio = s.width * s.height;
                // Use size with smallest difference to the screen size
                long curPixelDifference = displayAspectRatio - currentPreviewSizeRatio;

                if (Math.abs(curPixelDifference) < PIXEL_DIFFERENCE){
                    PIXEL_DIFFERENCE = Math.abs(curPixelDifference);
                    bestSize = s;
                }
            }
            if (bestSize != null) {
                Log2.debug("Photo"," CALCULATED BEST PREVIEW SIZE: Width: " + bestSize.width + " Height: " + bestSize.height);
            }else {
                Log2.debug("Photo"," Best Preview size NULL. This should not happen. Abandon all hope ");
            }
            return bestSize;
    }


    /**
     * Returns null when the camera cannot be opened, for example when it is absent or in use.
     */
    public static Camera openCamera(int camNum) {
        Camera camera = null;
        try {
            camera = Camera.open(camNum);
        } catch (Exception e) {
            Log2.warn(LOG_TAG, "Camera: !!!Exception opening  the camera");
        }
        return camera;
    }

    public static void startImageCapture(android.app.Activity activity, Class<?> captureType, int captureRequestCode, int cameraViewMode) {
        // capture mode 1: photo
        startCaptureActivity(activity, captureType, 1, captureRequestCode, cameraViewMode);
    }

    public static void startImageCaptureIntent(android.app.Activity activity, Uri fileUri, int captureRequestCode) {
        startCaptureIntent(activity, fileUri, captureRequestCode, MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * EXTRA_OUTPUT tells the external camera app where to write the result, and the write grant
     * lets it write to that URI.
     */
    private static void startCaptureIntent(android.app.Activity activity, Uri fileUri, int captureRequestCode, String intentType) {
        Intent intent = new Intent(intentType);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, captureRequestCode);
    }

    /**
     * The request code is passed both as an extra and as the startActivityForResult code, so the
     * capture activity can read it.
     */
    private static void startCaptureActivity(Activity activity, Class<?> captureType, int captureMode, int captureRequestCode, int cameraViewMode) {

        Intent intent = new Intent(activity, captureType);
        intent.putExtra("initial_capture_type", cameraViewMode);
        intent.putExtra("capture_type", captureMode);
        intent.putExtra("capture_request_code", captureRequestCode);
        activity.startActivityForResult(intent, captureRequestCode);

    }




}
