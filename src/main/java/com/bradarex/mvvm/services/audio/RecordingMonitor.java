/*
 * Turns MediaRecorder info and error callbacks into errors shown on the recording screen model.
 * Both listeners log a readable label from errorMessages. The duration-reached, size-approaching
 * and size-reached info events, and every error event, call showError. showError picks a
 * size-limit or a general message, sends it through RecordingErrorNotifier and sets it on the
 * model's error message. Other info codes are only logged.
 */
package com.bradarex.mvvm.services.audio;

import android.media.MediaRecorder;

import app.log.core.Log2;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.audio.RecordingErrorNotifier;
import com.bradarex.mvvm.audio.ScreenModel;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class RecordingMonitor
{
    private final ScreenModel recordingViewModel;

    /**
     * Info and error codes share one map keyed by int, and a code that is not listed logs as
     * "null".
     */
    private static final Map<Integer,String> errorMessages = new HashMap<>();
    static
    {
        errorMessages.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, "Max duration reached");
        errorMessages.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING, "Max file size approaching");
        errorMessages.put(MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, "Max file size reached");
        errorMessages.put(MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED, "Next output file started");
        errorMessages.put(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, "Unknown Info or error");
        errorMessages.put(MediaRecorder.MEDIA_ERROR_SERVER_DIED, "(err)Server Died");
    }

    public final MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener()
    {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra)
        {
            Log2.debug("AudioRecordingMonitor", errorMessages.get(what) + " extra: " + extra);

            // Approaching the size limit is treated the same as reaching it, so the user is warned
            // before recording actually stops.
            switch(what)
            {
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING:
                    showError(true);
                    break;
            }
        }
    };

    public final MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener()
    {
        @Override
        public void onError(MediaRecorder mr, int what, int extra)
        {
            Log2.debug("AudioRecordingMonitor", errorMessages.get(what) + " extra: " + extra);

            // Every error code, known or not, gets the general recording message.
            showError(false);
        }
    };

    public RecordingMonitor(ScreenModel recordingViewModel)
    {
        this.recordingViewModel = recordingViewModel;
    }

    private void showError(boolean durationError)
    {
        // True picks the size-exceeded text, which is also what the duration-reached case shows.
        String errorMessage = durationError == true ? ServiceLocator.getConnectorRegistry().getString(R.string.strErrorMaxAudioSizeExceeded) : ServiceLocator.getConnectorRegistry().getString(R.string.strErrorAudioRecording);

        // The notifier is told first, then the model's error message is set for bound views.
        new RecordingErrorNotifier(recordingViewModel).notifyError(errorMessage);
        recordingViewModel.getErrorMessage().set(errorMessage);
    }
}
