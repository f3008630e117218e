/*
 * SurfaceView that shows a live camera preview and records video from the same camera into a
 * temporary file. The surface callbacks attach the camera to the holder and restart the preview;
 * surfaceChanged also refreshes the static maximum zoom shared by all instances.
 * setRecordingListener works as a toggle: it starts recording, or stops it and reports the file as
 * saved or cancelled. While recording, the camera is unlocked and owned by the MediaRecorder. Each
 * stop or release path resets the recorder and locks the camera again.
 */
package com.bradarex.mobile.shared.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.bradarex.mobile.common.ResourceIds;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.TempFileService;

import java.io.IOException;

import app.log.core.Log2;

@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static int maxZoom = 100;

    private SurfaceHolder holder;
    private Camera camera;
    private Context context = null;
    private MediaRecorder recorder;
    /**
     * 0 records with the best camcorder profile; any other value sets MPEG-4, AAC and H.264
     * explicitly.
     */
    private int mode = 0;
    private TempFile outputFile = null;
    private OrientationSource orientationProvider;
    private boolean recording = false;

    private RecordingListener listener = null;

    public interface RecordingListener {
        void onRecordingSaved(TempFile file);
        void onRecordingCancelled();
    }

    public CameraPreview(Context context, Camera camera, int mode, OrientationSource orientationProvider) {
        super(context);
        this.camera = camera;
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        this.mode = mode;
        this.orientationProvider = orientationProvider;

        setBestJPEGSize(this.camera);
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static int getMaxZoom() {
        return maxZoom;
    }


    /**
     * Calls follow MediaRecorder's required order: camera, then sources, then format or profile,
     * then output file and preview, then prepare. outputFile must already be set. On a failed
     * prepare the recorder is released and the camera relocked.
     */
    private boolean prepareRecorder() {
        camera.stopPreview();

        recorder = new MediaRecorder();
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                Log2.warn("CameraPreview", "what:" + what + ", extra:" + extra);
            }
        });
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                Log2.info("CameraPreview", "what:" + what + ", extra:" + extra);
            }
        });

        // Unlocking hands the camera to MediaRecorder; releaseRecorder and stopRecording take it
        // back with lock().
        camera.unlock();

        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        if (mode == 0) {

            Log2.warn("CameraPreview","model: " + Build.MODEL);

            CamcorderProfile profile = CameraHelpers.getBestProfile();

            // setProfile sets the output format, encoders, size and bit rates in one call.
            recorder.setProfile(profile);
            logProfile(profile);

        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        }

        Log2.debug("CameraPreview","video loc: " + outputFile.getFilePath());
        recorder.setOutputFile(outputFile.getFilePath());

        recorder.setPreviewDisplay(this.holder.getSurface());
        setRecorderOrientation();

        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
            releaseRecorder();
            Log2.warn("CameraPreview",e.getMessage(), e);
            return false;
        } catch (IOException e) {
            releaseRecorder();
            Log2.warn("CameraPreview",e.getMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * Does nothing when no recorder exists, so the camera is relocked only when a recorder had
     * taken it.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    private void setRecorderOrientation() {
        try {
            int orient = 0;
            // Orientation 1 gives a 90-degree hint, and every other value gives 0. The hint must
            // be set before prepare to take effect.
            if(getscrOrientation() == 1 ) orient = 90;
            recorder.setOrientationHint(orient);
        }catch (Exception e) {
            Toast.makeText(context, context.getString(ResourceIds.strErrSettingOrien),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops any recording without telling the listener, then detaches from surface events.
     */
    public synchronized void release() {
        stopRecording();

        if (holder != null) {
            holder.removeCallback(this);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Only a second start while already recording throws. Other failures, including a failed
     * prepare, are caught here: the recorder is released, a toast is shown and recording stays
     * false.
     */
    public synchronized void startRecording() throws IOException {
        if (!recording) {

            try {
                outputFile = ServiceLocator.getTempFileService().createCaptureFile(TempFileService.MediaCaptureType.VIDEO);

                if (!prepareRecorder()) {
                    throw new IOException("recorder prepare failed");
                }
                recorder.start();
                recording = true;
            }catch (Exception e){
                releaseRecorder();
                Log2.warn("CameraPreview", e.getMessage(), e);
                Toast.makeText(context, ResourceIds.strErrStartRec, Toast.LENGTH_LONG).show();
            }

        } else{
            throw new IOException("already recording");
        }
    }

    /**
     * The listener hears nothing when no output file was ever created; otherwise it hears saved
     * when the stop succeeded and cancelled when it did not.
     */
    public synchronized void finishRecording() {
        boolean saved = stopRecording();

        if (listener != null && outputFile != null) {
            if (saved) {
                listener.onRecordingSaved(outputFile);
            } else {
                listener.onRecordingCancelled();
            }
        }
    }

    public int getscrOrientation()
    {
        return orientationProvider.getOrientation();
    }

    /**
     * Sets the JPEG format and the largest supported picture size.
     */
    @SuppressLint("NewApi")
    public void setBestJPEGSize(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        if (CameraHelpers.isJpegSupported(params)) {
            params.setPictureFormat(ImageFormat.JPEG);
            Camera.Size biggest = CameraHelpers.getBestPictureSize(params);
            params.setPictureSize(biggest.width, biggest.height);
            camera.setParameters(params);
        }else{
            showToast(context.getString(ResourceIds.strJPEGFormatNotSupport));
        }
    }

    //=============== Event Handlers
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        if (holder.getSurface() == null) {
            return;
        }
        // The maximum zoom is re-read on each surface change so the static value tracks the
        // current camera.
        maxZoom = CameraHelpers.getMaxZoom(camera);
        //stop preview before making changes
        try {
            // The preview must be stopped before the display is swapped; the error thrown when no
            // preview is running is ignored.
            camera.stopPreview();
        } catch (Exception e) {
            //ignore: tried to stop a non-existent preview
        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log2.debug("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log2.debug("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }

    /**
     * Replaces the listener and then toggles: stopping and reporting when recording, otherwise
     * starting.
     */
    public void setRecordingListener(RecordingListener recordingListener) throws IOException {
        listener = recordingListener;

        if (recording) {
            finishRecording();
        } else {
            startRecording();
        }
    }

    private void logProfile(CamcorderProfile profile) {
        if (profile != null) {
            Log2.debug("CameraPreview","Photo: Profile: WxH: "+ profile.videoFrameWidth +"x" + profile.videoFrameHeight+ ", " +  profile.fileFormat );
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid data was captured, for example
     * when stopped right after start; that case returns false. In every case with a recorder, the
     * recorder is reset, released and cleared, recording becomes false and the camera is locked
     * again.
     */
    public boolean stopRecording() {
        boolean saved = false;

        if (recorder != null) {

            try {
                recorder.stop();
                saved = true;
            } catch (IllegalStateException e) {
                Log2.warn("CameraPreview", e.getMessage(), e);
                saved = false;
            } catch (RuntimeException e) {
                Log2.warn("CameraPreview", e.getMessage(), e);
                saved = false;
            }

            recording = false;

            recorder.reset();
            recorder.release();
            recorder = null;

            camera.lock();
        }
        return saved;
    }

}
