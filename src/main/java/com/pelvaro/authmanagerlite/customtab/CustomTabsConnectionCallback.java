/*
 * Receives CustomTabs service connect and disconnect events, as relayed by
 * WeakCustomTabsConnection.
 */
package com.pelvaro.authmanagerlite.customtab;

import androidx.browser.customtabs.CustomTabsClient;

public interface CustomTabsConnectionCallback {
    void onSessionConnected(CustomTabsClient client);
    void onServiceDisconnected();
}
