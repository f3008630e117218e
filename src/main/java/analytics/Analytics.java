/*
 * Routes analytics events and user properties through one static tracker instance chosen by init
 * from the provider, falling back to a logging-only tracker if nothing was initialized. Global
 * parameters, including the app name, version and package name gathered at init, are kept in one
 * shared Bundle that trackers merge into each event through mergeGlobalParams. setTrackingId must
 * run before init, because the Google Analytics tracker reads the tracking ID when it is built.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelvaro.sdk.analytics.api.AnalyticsProvider;
import com.pelvaro.sdk.apputils.api.AppUtils;
import com.pelvaro.sdk.apputils.model.ExtJsonObject;
import com.pelvaro.sdk.logging.api.Logger;

import org.json.JSONException;

public abstract class Analytics {
    private static Analytics _instance;
    protected static final Logger logger = Logger.getLogger("Analytics");
    private static String trackingId;
    /**
     * Shared by every tracker; putAll overwrites existing keys, so a later addGlobalParams or init
     * replaces values stored under the same key.
     */
    private static Bundle globalParams = new Bundle();

    protected Analytics() {
    }

    public static void setTrackingId(String trackingId_) {
        trackingId = trackingId_;
    }

    public static void addGlobalParams(Bundle b) {
        globalParams.putAll(b);
    }

    public static synchronized Analytics getInstance() {
        // Any logEvent or setUserProperty called before init lands here and only writes to the
        // log; a later init replaces this instance.
        if (_instance == null) _instance = new LoggerAnalyticsTracker();
        return _instance;
    }

    public static void logEvent(String category, String name, Bundle params) {
        getInstance().doLogEvent(category, name, params);
    }

    public static synchronized void setUserProperty(String name, String value) {
        getInstance().doSetUserProperty(name, value);
    }

    public abstract void doLogEvent(String category, String name, Bundle params);

    public abstract void doSetUserProperty(String name, String value);

    private static void addAppInfo(Context ctx) {
        CharSequence label = ctx.getApplicationInfo().nonLocalizedLabel;
        if (label != null) globalParams.putString("AppName", label.toString());
        try {
            // If the package lookup fails, the version keys are left out while AppName and
            // AppPackageName are still set.
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            globalParams.putString("AppVersionName", pi.versionName);
            globalParams.putInt("AppVersionCode", pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        globalParams.putString("AppPackageName", ctx.getPackageName());
    }

    public static synchronized void init(Context ctx, AnalyticsProvider provider) {
        switch (provider) {
            case FIREBASE:
                if (AppUtils.isThisAppCWA(ctx)) {
                    _instance = new FirebaseAnalyticsTracker(ctx);
                } else {
                    _instance = new SecureStorageAnalyticsTracker(ctx);
                }
                break;
            case GOOGLE_ANALYTICS:
                _instance = new GoogleAnalyticsTracker(ctx, trackingId);
                break;
            default:
                _instance = new LoggerAnalyticsTracker();
                break;
        }
        addAppInfo(ctx);
    }

    /**
     * Returns null when a JSONException occurs; the logging trackers then print "null" and the
     * SecureStorage tracker skips sending. Only non-null category, value and params are written,
     * so a null field is absent from the JSON.
     */
    protected static String buildJson(String category, String name, String value, Bundle params) {
        String json = null;
        try {
            ExtJsonObject eo = new ExtJsonObject();
            eo.put("name", name);

            if (category != null) eo.put("category", category);
            if (value != null) eo.put("value", value);
            if (params != null) eo.putBundle("params", params);

            json = eo.toString();
        } catch (JSONException ex) {
            Analytics.logger.critical("JSON Exception sending Analytics data via SecureStorage", ex);
        }
        return json;
    }

    /**
     * Globals are copied first and call parameters second, so a call key wins: with global AppName
     * "A" and params AppName "B" the result holds "B". A new Bundle is returned, so this method
     * leaves globalParams unchanged.
     */
    protected static Bundle mergeGlobalParams(Bundle params) {
        Bundle mergedParams = new Bundle();
        mergedParams.putAll(globalParams);
        if (params != null) {
            mergedParams.putAll(params);
        }
        return mergedParams;
    }
}
