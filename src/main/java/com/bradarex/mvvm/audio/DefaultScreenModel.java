package com.bradarex.mvvm.audio;

import android.os.Handler;
import android.os.Looper;

import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.audio.AudioRecordingContract.PlayerCallback;
import com.bradarex.mvvm.audio.AudioRecordingContract.RecordState;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.TempFileService;
import com.bradarex.mvvm.services.audio.RecordingServiceController;

import java.util.Locale;

import app.callbacks.ForwardingCallback;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

/**
 * Records into a capture file through the recording service, for upload into the given folder.
 */
public class DefaultScreenModel implements ScreenModel {
    private final FolderItem folder;
    private final Settable<RecordState> recordState = new SettableValue<>(RecordState.recordStartState);
    private final Settable<String> timerText = new SettableValue<>(formatTime(0));
    private final Settable<Integer> amplitude = new SettableValue<>(0);
    private final Settable<String> errorMessage = new SettableValue<>(null);
    private final Settable<String> pendingRecordingPath = new SettableValue<>(null);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordingServiceController recorder;
    private PlayerCallback player;
    private TempFile tempFile;
    private long startedAt;
    private boolean recording = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                timerText.set(formatTime(System.currentTimeMillis() - startedAt));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public DefaultScreenModel(FolderItem folder) {
        this.folder = folder;
    }

    public FolderItem getFolder() {
        return folder;
    }

    static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public ObservableValue<RecordState> getRecordState() {
        return recordState;
    }

    @Override
    public ObservableValue<String> getTimerText() {
        return timerText;
    }

    @Override
    public ObservableValue<String> getStatusText() {
        return timerText;
    }

    @Override
    public ObservableValue<Integer> getAmplitude() {
        return amplitude;
    }

    @Override
    public void setAmplitude(int value) {
        amplitude.set(value);
    }

    @Override
    public Settable<String> getErrorMessage() {
        return errorMessage;
    }

    @Override
    public Settable<String> getPendingRecordingPath() {
        return pendingRecordingPath;
    }

    @Override
    public TempFile getTempFile() {
        return tempFile;
    }

    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        player = callback;
    }

    private RecordingServiceController getRecorder() {
        if (recorder == null) {
            recorder = new RecordingServiceController(AppViewModel.getInstance().getApplication());
        }
        return recorder;
    }

    private void startRecording() {
        tempFile = ServiceLocator.getTempFileService().createCaptureFile(TempFileService.MediaCaptureType.RECORDING);
        startedAt = System.currentTimeMillis();
        recording = true;
        getRecorder().start(tempFile.getFilePath());
        recordState.set(RecordState.recordResumeState);
        handler.post(tick);
    }

    private void stopRecording() {
        if (recording) {
            recording = false;
            handler.removeCallbacks(tick);
            getRecorder().stop();
        }
    }

    @Override
    public void prepare() {
        if (recording) {
            stopRecording();
            recordState.set(RecordState.playbackStartState);
            pendingRecordingPath.set(tempFile == null ? null : tempFile.getFilePath());
        }
    }

    @Override
    public void toggleRecording() {
        switch (recordState.get()) {
            case recordStartState:
                startRecording();
                break;
            case recordResumeState:
                stopRecording();
                recordState.set(RecordState.playbackStartState);
                break;
            case playbackStartState:
            case playbackPauseState:
                if (player != null && player.play(new ForwardingCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean done) {
                        player.stop();
                        recordState.set(RecordState.playbackStartState);
                    }
                })) {
                    recordState.set(RecordState.playbackResumeState);
                }
                break;
            case playbackResumeState:
                if (player != null) {
                    player.pause();
                }
                recordState.set(RecordState.playbackPauseState);
                break;
            default:
                break;
        }
    }

    @Override
    public void save() {
        stopRecording();
        if (player != null) {
            player.stop();
        }
        recordState.set(RecordState.playbackDoneState);
    }

    @Override
    public void discard() {
        stopRecording();
        if (player != null) {
            player.stop();
        }
        if (tempFile != null) {
            tempFile.deleteFile();
            tempFile = null;
        }
        timerText.set(formatTime(0));
        recordState.set(RecordState.recordStartState);
    }

    @Override
    public void abort() {
        // A saved recording goes on to the upload screen; only one not saved is dropped.
        if (recordState.get() == RecordState.playbackDoneState) {
            return;
        }
        discard();
    }
}
