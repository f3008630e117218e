package com.bradarex.mvvm.recording;

/**
 * A repeating alert while recording runs.
 */
public interface AudioAlert {
    void start();

    void stop();
}
