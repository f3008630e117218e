package com.bradarex.mvvm.audio;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.TempFile;

import app.validation.ObservableValue;
import app.validation.Settable;

/**
 * The audio recorder: records into a temporary file, plays it back, and hands it on for upload.
 */
public interface ScreenModel extends ViewModel {

    ObservableValue<AudioRecordingContract.RecordState> getRecordState();

    /** Elapsed recording time, "m:ss". */
    ObservableValue<String> getTimerText();

    /** The text the recording notification shows. */
    ObservableValue<String> getStatusText();

    ObservableValue<Integer> getAmplitude();

    void setAmplitude(int amplitude);

    Settable<String> getErrorMessage();

    /** Set to the recording's path when recording stopped on an error. */
    Settable<String> getPendingRecordingPath();

    TempFile getTempFile();

    void setPlayerCallback(AudioRecordingContract.PlayerCallback callback);

    /** Stops a running recording, keeping what was recorded. */
    void prepare();

    /** Starts or stops recording, or starts or pauses playback, by the current state. */
    void toggleRecording();

    /** Ends the screen with the recording kept for upload. */
    void save();

    /** Drops the recording and goes back to the start. */
    void discard();

    /** Stops everything and deletes the recording. */
    void abort();
}
