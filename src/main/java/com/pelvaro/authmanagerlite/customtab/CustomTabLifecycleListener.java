package com.pelvaro.authmanagerlite.customtab;

/**
 * Told by CustomTabActivityHelper when the Custom Tabs service connects and disconnects.
 */
public interface CustomTabLifecycleListener {
    void onCustomTabsConnected();

    void onCustomTabsDisconnected();
}
