/*
 * Relays CustomTabs service connect and disconnect events to a CustomTabsConnectionCallback that
 * is held only through a weak reference, so this connection does not keep the callback alive. Once
 * the callback has been garbage collected, both events are dropped.
 */
package com.pelvaro.authmanagerlite.customtab;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Weak reference based connection wrapper for the CustomTabs service.
 */
public final class WeakCustomTabsConnection extends CustomTabsServiceConnection {

    /**
     * Assigned only in the constructor; a cleared reference shows up as get() returning null.
     */
    private WeakReference<CustomTabsConnectionCallback> callbackRef;

    public WeakCustomTabsConnection(CustomTabsConnectionCallback connectionCallback) {
        this.callbackRef = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        CustomTabsConnectionCallback callback = null;
        WeakReference<CustomTabsConnectionCallback> weakReference = this.callbackRef;
        if (weakReference != null) {
            callback = weakReference.get();
        }
        // Null here means the callback was collected or was passed in as null, and the event is
        // ignored.
        if (callback != null) {
            callback.onSessionConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        CustomTabsConnectionCallback callback = null;
        WeakReference<CustomTabsConnectionCallback> weakReference = this.callbackRef;
        if (weakReference != null) {
            callback = weakReference.get();
        }
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }
}
