/*
 * Takes one screenshot through MediaProjection, saves it as a PNG, and then stops the service. An
 * "action_start" intent carries the approved projection result under the "INTENT" extra.
 * startScreenCapture mirrors the screen into a one-image ImageReader, and the reader's listener
 * turns the first frame into a bitmap, writes it out and calls stopSelf. The projection, virtual
 * display and reader are also stored in fields so that onDestroy can release them. onCreate puts
 * the service in the foreground before any start command is handled.
 */
package com.privenex.common.capture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.toast.ToastHelper;

public class MediaCaptureService extends Service {

    /**
     * These are set only by startScreenCapture and may already be stopped by the image listener by
     * the time onDestroy runs.
     */
    private MediaProjection mProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mReader;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only by start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        // Each resource is released and then nulled, so a service that stops before a frame
        // arrives still frees everything.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mProjection != null) {
            mProjection.stop();
            mProjection = null;
        }
        if (mReader != null) {
            mReader.close();
            mReader = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An intent with no action stops the service at once; this includes the intent sent by
        // tapping the foreground notification.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            stopSelf();
            return START_REDELIVER_INTENT;
        }

        String action = intent.getAction();
        // Any other action matches neither case, so the service stays running in the foreground.
        switch (action) {
            case "action_start":
                startScreenCapture((Intent) intent.getParcelableExtra("INTENT"));
                break;
            case "action_stop":
                stopSelf();
                break;
        }

        return START_REDELIVER_INTENT;
    }

    private void createNotificationChannel() {
        if(!Utils.isAboveO()) {
            return;
        }
        // The channel id must match the one given to Notification.Builder in
        // startForegroundNotification. Before Android O no channel is created, and the builder
        // without a channel is used.
        NotificationChannel channel = new NotificationChannel("MediaProjectionService", getString(R.string.string_over_screen_capture), NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    private void startScreenCapture(Intent intent) {
        final MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The extra is treated as the data of an approved screen-capture request and paired with
        // RESULT_OK.
        final MediaProjection projection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, intent);

        // If the projection is ended elsewhere, the callback detaches itself and stops the
        // service, which then runs the cleanup in onDestroy.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                projection.unregisterCallback(this);
                MediaCaptureService.this.stopSelf();
            }
        }, null);

        Point point = new Point();
        // The capture size equals the screen size in pixels, so a 1080x2340 screen gives a
        // 1080x2340 reader and virtual display.
        point.x = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        point.y = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        final int width = point.x;
        final int height = point.y;
        final int mDensity = getResources().getDisplayMetrics().densityDpi;

        // A maxImages of 1 is enough because only the first acquired frame is ever used.
        final ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);

        // The virtual display renders the mirrored screen straight into the reader's surface.
        final VirtualDisplay virtualDisplay = projection.createVirtualDisplay(
                getString(android.R.string.untitled),
                width, height, mDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                reader.getSurface(), null, null);

        mProjection = projection;
        mVirtualDisplay = virtualDisplay;
        mReader = reader;

        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onImageAvailable(ImageReader reader) {

                FileOutputStream fos = null;
                String fullPathFilename = null;

                Image image = reader.acquireLatestImage();

                if (image != null) {

                    try {
                        // stop capture and free all resources (except the resulting bitmap)
                        reader.setOnImageAvailableListener(null, null);
                        projection.stop();
                        virtualDisplay.release();

                        Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows can be wider than the image. For example, with width 1080,
                        // pixelStride 4 and rowStride 4352, rowPadding is 4352 - 4320 = 32 bytes.
                        int rowPadding = rowStride - pixelStride * width;

                        // The bitmap is widened by rowPadding / pixelStride pixels (8 in the
                        // example, giving 1088) so that its size matches the buffer for
                        // copyPixelsFromBuffer. It is then cropped back to 1080.
                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        if (rowPadding != 0) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        }

                        image.close();

                        // An empty configured path falls back to the app's external Pictures
                        // directory.
                        String savePath = FeatureConfig.getScreenCapturePath();

                        if (TextUtils.isEmpty(savePath)) {
                            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            savePath =  dir.getAbsolutePath();
                        }

                        File path = new CopyableFile(savePath);
                        // The log fires only when the directories were newly created. A failed
                        // mkdirs is caught by the read/write check below.
                        if(!path.exists() && path.mkdirs()) {
                            CMLog.e("MediaCaptureService", "[onResultScreenCapture] mkdirs : " + path.getPath());
                        }

                        if(!path.canRead() || !path.canWrite()) {
                            ToastHelper.instance.showToast(getApplicationContext(), R.string.str_no_authority);
                            // Returning here still runs the finally block, so the service stops
                            // without saving anything.
                            return;
                        }

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        // Names look like capture-yyyyMMdd_HHmmss.png. Two captures in the same
                        // second get the same name, and FileOutputStream overwrites the earlier
                        // file.
                        String fileName = "capture-" + simpleDateFormat.format(new Date()) + ".png";

                        fullPathFilename = savePath + File.separator + fileName;
                        fos = new FileOutputStream(fullPathFilename);

                        // PNG is lossless, so the quality value has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        fos.flush();
                        // The toast shows the full path of the saved file.
                        ToastHelper.instance.showBottomToastWithDuration(getApplicationContext(), fullPathFilename, Toast.LENGTH_SHORT);

                    } catch (FileNotFoundException e) {
                        CMLog.trace(e.getStackTrace());
                        ToastHelper.instance.showToast(getApplicationContext(), R.string.str_no_authority);
                    } catch (Exception e) {
                        CMLog.trace(e.getStackTrace());
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                CMLog.trace(e.getStackTrace());
                            }
                        }
                        MediaCaptureService.this.stopSelf();
                    }
                    return;
                }

                // If no image was available yet, the service stops without retrying.
                MediaCaptureService.this.stopSelf();
            }
        }, null);
    }

    /**
     * These three overrides only delegate to the superclass.
     */
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    private void startForegroundNotification() {
        createNotificationChannel();

        Intent intent = new Intent(this, MediaCaptureService.class);
        // The pending intent targets this service with no action. If it is delivered,
        // onStartCommand stops the service.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification =
                (Utils.isAboveO() ? new Notification.Builder(this, "MediaProjectionService") : new Notification.Builder(this))
                        .setContentTitle("Foreground Service")
                        .setSmallIcon(R.drawable.p7_fb_ico_file_doc)
                        .setContentIntent(pendingIntent)
                        .build();

        // Notification id 1000 keeps the service in the foreground until it stops.
        startForeground(1000, notification);
    }
}
