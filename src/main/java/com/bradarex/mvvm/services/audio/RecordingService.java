/*
 * Foreground service that records microphone audio to a path given in the start intent and shows
 * the screen model's status text in its notification. handleStartCommand goes foreground first,
 * then fetches the ScreenModel from the registry; without one it stops itself. With one, it binds
 * status changes to notification updates and starts the recorder. While recording, amplitudePoller
 * reposts itself on the handler and pushes non-zero maximum amplitudes into the model. onDestroy
 * stops polling, stops and releases the recorder, cancels the notification and disposes the
 * binding.
 */
package com.bradarex.mvvm.services.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.log.core.Log2;
import app.validation.BindingScope;
import app.validation.ValueListener;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.SFService;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.ErrorMessage;
import com.bradarex.mvvm.audio.ScreenModel;
import com.bradarex.mvvm.services.ServiceLocator;

public class RecordingService extends SFService
{
    private static final String TAG = "RecordingService";

    /**
     * One id is used for startForeground, for updates and for cancel, so each update replaces the
     * foreground notification.
     */
    private static final int notificationId = 1001;

    /**
     * Null whenever no recording is running.
     */
    private MediaRecorder recorder = null;
    private ScreenModel recordingViewModel;

    private NotificationCompat.Builder notificationBuilder = null;
    private BindingScope bindingScope = null;

    /**
     * Created without a looper argument, so it posts to the thread that creates the service.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Recording is stopped before the binding scope is disposed.
        stopRecording();

        if (bindingScope != null)
        {
            bindingScope.disposeAll();
        }
    }

    @Override
    public IBinder createBinder(Intent intent)
    {
        // Binding is not supported.
        return null;
    }

    @Override
    protected int handleStartCommand(Intent intent, int flags, int startId)
    {
        Log2.debug(TAG, "onSFStartCommand");

        // Going foreground comes first, so the foreground requirement is met even when the service
        // stops itself right after.
        startForegroundNotification();

        // The intent must not be null, because the path is read from it directly.
        final String outputFilePath = intent.getStringExtra("inputfilename");

        recordingViewModel = (ScreenModel) ViewModelRegistry.getViewModel(ScreenModel.class);

        // Without a screen model there is nowhere to report to, so nothing is recorded.
        if (recordingViewModel == null)
        {
            stopSelf();
        }
        else
        {
            bindingScope = new BindingScope();

            recordingViewModel.getStatusText().bind(bindingScope, new ValueListener<String>()
            {
                @Override
                public void onChanged(String newValue, String previousValue)
                {
                    updateNotification(newValue);
                }
            });

            // Shows the current text right away; the listener only covers later changes.
            updateNotification(recordingViewModel.getStatusText().get());

            startRecording(outputFilePath);
        }

        return START_NOT_STICKY;
    }

    private void startRecording(String outputFilePath)
    {
        try
        {
            Log2.debug(TAG, "startRecording");

            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then output file and encoder,
            // then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(outputFilePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            RecordingMonitor monitor = new RecordingMonitor(recordingViewModel);

            recorder.setOnInfoListener(monitor.infoListener);
            recorder.setOnErrorListener(monitor.errorListener);

            recorder.prepare();
            recorder.start();
            // Amplitude polling begins only after start has succeeded.
            handler.post(amplitudePoller);
        }
        catch (Exception e)
        {
            Log2.error(TAG, e);
            if (recorder != null)
            {
                recorder.release();
            }
            recorder = null;
            stopSelf();

            ServiceLocator.getAnalytics().post(new ErrorMessage());
        }
    }

    private void startForegroundNotification()
    {
        startForeground(notificationId, buildNotification("Audio Recording"));
    }

    private void updateNotification(String text)
    {
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, buildNotification(text));
    }

    private Notification buildNotification(String text)
    {
        // The builder is made once and reused, so later calls only change the content text.
        if (notificationBuilder == null)
        {
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            PendingIntent pendingIntent = PendingIntentHelper.createActivityPendingIntent(getApplicationContext(), 0, notificationIntent, 0);

            notificationBuilder = ServiceLocator.getNotificationFactory().createNotificationBuilder(getApplicationContext(), "recording_notification");
            // The small icon depends on whether the context label source is enabled.
            notificationBuilder.setSmallIcon(ServiceLocator.getContextLabelSource().isEnabled() ? R.drawable.qe_notification : R.drawable.sf_notification);
            notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.strRecording));
            notificationBuilder.setContentIntent(pendingIntent);
            // Ongoing keeps the notification in place while recording.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setAutoCancel(true);
        }

        notificationBuilder.setContentText(text);

        return notificationBuilder.build();
    }

    private void stopRecording()
    {
        Log2.debug(TAG, "stopRecording");

        // The poller is removed first so it cannot read the recorder after it is released and
        // cleared.
        handler.removeCallbacks(amplitudePoller);

        if (recorder != null)
        {
            // stop() may throw; the recorder is released either way
            try
            {
                recorder.stop();
            }
            catch (RuntimeException stopException)
            {
                // A failed stop is logged and reported to analytics with the failed-recording text
                // before the release in finally.
                Log2.error(TAG, stopException);

                ServiceLocator.getAnalytics().post(new ErrorMessage(getString(R.string.strAudioRecordFailed)));
            }
            finally
            {
                recorder.release();
                recorder = null;
            }
        }

        cancelNotification();
    }

    private void cancelNotification()
    {
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
    }

    final Runnable amplitudePoller = new Runnable()
    {

        @Override
        public void run()
        {
            // Reposts itself every 10 of the handler's milliseconds before sampling, so about 100
            // samples reach the model per second.
            handler.postDelayed(this, 10);

            final int maxAmplitude = recorder.getMaxAmplitude();

            // Zero readings are skipped, so the model keeps the last non-zero amplitude.
            if (maxAmplitude != 0)
            {
                recordingViewModel.setAmplitude(maxAmplitude);
            }
        }
    };
}
