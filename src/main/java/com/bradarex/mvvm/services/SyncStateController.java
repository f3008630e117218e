/*
 * Declares checking whether an uninstall is required, uninstalling, and opening Google Play.
 */
package com.bradarex.mvvm.services;

public interface SyncStateController {

    void uninstall();

    void openGooglePlay();

    boolean isUninstallRequired();
}
