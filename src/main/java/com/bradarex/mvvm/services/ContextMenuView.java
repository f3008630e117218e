package com.bradarex.mvvm.services;

import com.bradarex.mvvm.recording.AudioAlert;

/**
 * The audio recording service (StandardServices.getAudioService): starts and stops recording into
 * a file and gives the alert that runs while recording.
 */
public interface ContextMenuView {
    void start(String outputFilePath);

    void stop();

    AudioAlert getAlert();
}
