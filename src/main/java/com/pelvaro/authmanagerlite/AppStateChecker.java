package com.pelvaro.authmanagerlite;

/**
 * Provides an interface to obtain the current applications state.
 */
public interface AppStateChecker {
    /**
     * True when the process is not in the foreground.
     */
    boolean isAppInBackground();
}
