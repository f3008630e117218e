/*
 * Persists two boolean network preferences through the service locator's preference store, both
 * under the same store name with separate keys, and both default to true. Store is exposed as one
 * shared static instance. Setting the TLS flag also pushes it into OkHttpsConnection straight
 * away, while the other flag is only stored.
 */
package com.bradarex.mobile.tablet.activities.settings.network;

import com.pelvaro.sharefile.api.connection.OkHttpsConnection;
import com.bradarex.mvvm.services.ServiceLocator;

public class TlsSettings {
    public static final Store store = new Store();

    public static class Store {
        public boolean isEnforceOkHttpTls() {
            return ServiceLocator.getPreferenceStore().getBoolean("com.bradarex.enforceOkHttpTls", "com.bradarex.enforceOkHttpTls.key", true);
        }

        public void setEnforceOkHttpTls(boolean flag) {
            ServiceLocator.getPreferenceStore().putBoolean("com.bradarex.enforceOkHttpTls", "com.bradarex.enforceOkHttpTls.key", flag);
            OkHttpsConnection.applyNoOpFlag(flag);
        }


        public void setUseOkHttp(boolean flag) {
            ServiceLocator.getPreferenceStore().putBoolean("com.bradarex.enforceOkHttpTls", "com.bradarex.useokhttp.key", flag);
        }

        public boolean isUseOkHttp() {
            return ServiceLocator.getPreferenceStore().getBoolean("com.bradarex.enforceOkHttpTls", "com.bradarex.useokhttp.key", true);
        }

    }
}
