package analytics;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.pelvaro.sdk.logging.api.Logger;

public class SecureStorageAnalyticsTracker extends Analytics {
    private static final Logger log = Logger.getLogger("SecureStorageAnalytics");

    private final Context ctx;
    /**
     * Replaced only in the constructor; every send builds its URI from the value held then.
     */
    private String authority = "com.pelvaro.sdk.shared.SecureStorageProvider";

    public SecureStorageAnalyticsTracker(Context context) {
        super();
        ctx = context;
        // Switch to the test provider authority if this package declares it
        try {
            // GET_PROVIDERS fills providers with this package's own declared providers; a lookup
            // failure keeps the default authority.
            PackageInfo appInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS);
            if (appInfo != null && appInfo.providers != null) {
                for (ProviderInfo pi : appInfo.providers) {
                    if ("test.com.citrix.sdk.shared.SecureStorageProvider".equals(pi.authority)) {
                        authority = "test.com.citrix.sdk.shared.SecureStorageProvider";
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
        }
    }

    private void sendToProvider(String key, String category, String name, String value, Bundle params) {
        ContentResolver resolver = ctx.getContentResolver();
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath(key)
                .build();

        // Null when no provider answers for the authority, in which case the item is dropped
        // without logging.
        ContentProviderClient client = resolver.acquireContentProviderClient(uri);
        if (client != null) {
            String json = Analytics.buildJson(category, name, value, params);
            if (json != null) {
                ContentValues cv = new ContentValues();
                cv.put("json", json);
                try {
                    client.insert(uri, cv);
                } catch (RemoteException ex) {
                    log.warning("RemoteException thrown sending Analytic data via SecureStorage", ex);
                }
            }
            // Reached whether or not the insert ran, so the client is released after each attempt.
            client.close();
        }
    }

    @Override
    public void doLogEvent(String category, String name, Bundle outerParams) {
        Bundle params = mergeGlobalParams(outerParams);
        sendToProvider("ae", category, name, null, params);
    }

    @Override
    public void doSetUserProperty(String name, String value) {
        // User properties carry no category and no global parameters; the value is sent as the
        // JSON "value" field.
        sendToProvider("ap", null, name, value, null);
    }
}
