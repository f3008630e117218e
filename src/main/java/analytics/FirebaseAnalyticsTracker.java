/*
 * Sends events and user properties to Firebase Analytics, merging global parameters into each
 * event and logging a JSON form of it at detail level before sending.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.pelvaro.sdk.logging.api.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsTracker extends Analytics {
    FirebaseAnalytics firebase;

    public FirebaseAnalyticsTracker(Context ctx) {
        super();
        firebase = FirebaseAnalytics.getInstance(ctx);
    }

    private static final Logger log = Logger.getLogger("FirebaseAnalytics");

    @Override
    public void doLogEvent(String category, String name, Bundle outerParams) {
        Bundle params = mergeGlobalParams(outerParams);
        log.detail("logEvent:" + Analytics.buildJson(category, name, null, params));
        // Only the name and the merged params reach Firebase; the category appears only in the
        // logged JSON.
        firebase.logEvent(name, params);
    }

    @Override
    public void doSetUserProperty(String name, String value) {
        log.detail("setUserProperty:" + name + " = " + value);
        firebase.setUserProperty(name, value);
    }
}
