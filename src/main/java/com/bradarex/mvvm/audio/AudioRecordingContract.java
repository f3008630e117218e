package com.bradarex.mvvm.audio;

import app.callbacks.ForwardingCallback;

/**
 * The states the audio recorder screen goes through, and the player the screen hands to its model.
 */
public interface AudioRecordingContract {

    enum RecordState {
        recordStartState,
        recordResumeState,
        playbackStartState,
        playbackResumeState,
        playbackPauseState,
        playbackDoneState
    }

    /**
     * Plays the recording; play reports through the callback when playback reached the end.
     */
    interface PlayerCallback {
        boolean play(ForwardingCallback<Boolean> callback);

        void pause();

        long getPosition();

        void stop();
    }
}
