/*
 * Stand-in for the single sign-on client library's data store (the companion workspace app that
 * hands over SSO data is not part of this program). No companion app is installed here, so there
 * is no SSO data; the secondary token the app obtains is kept in the app's own preferences.
 */
package app.sso.client.store;

import android.content.Context;

public final class SsoDataStore {

    private static final String PREFS = "sso_client_store";
    private static final String SECONDARY_TOKEN = "secondary_token";
    private static SsoDataStore instance;

    private SsoDataStore() {
    }

    public static synchronized SsoDataStore getInstance() {
        if (instance == null) {
            instance = new SsoDataStore();
        }
        return instance;
    }

    /** The SSO payload from the companion app: none here. */
    public String getSsoData(Context context) {
        return null;
    }

    public String getSecondaryToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(SECONDARY_TOKEN, null);
    }

    public void setSecondaryToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(SECONDARY_TOKEN, token).apply();
    }
}
