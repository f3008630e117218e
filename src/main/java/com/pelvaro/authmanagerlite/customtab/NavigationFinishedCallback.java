package com.pelvaro.authmanagerlite.customtab;

/**
 * Callback to report completion of all navigation events
 */
public interface NavigationFinishedCallback {
    /**
     * Called once navigation has stopped for the caller's delay period.
     */
    void onFinished();
}
