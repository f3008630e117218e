/*
 * Declares resuming suspended API calls and switching among three read modes, with switchReadMode
 * returning a boolean.
 */
package com.bradarex.mvvm.services;

public interface FileReadService {

    void resumeSuspendedApis();

    boolean switchReadMode(ReadMode mode);

    public enum ReadMode {
        READ_FROM_DEVICE_NETWORK,
        LAST_READ_STATE,
        READ_FROM_NETWORK,
    }
}
