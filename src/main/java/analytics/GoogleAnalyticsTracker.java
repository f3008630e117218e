/*
 * Forwards events to Google Analytics as event hits built from the category, the name and two
 * parameter values, while user properties are only logged. If initialization throws, api stays
 * null and events are logged but not sent.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.pelvaro.sdk.googleanalytics.api.GoogleAnalyticsAPI;
import com.pelvaro.sdk.googleanalytics.exception.GoogleAnalyticsException;
import com.pelvaro.sdk.logging.api.Logger;

public class GoogleAnalyticsTracker extends Analytics {
    private static final Logger log = Logger.getLogger("GoogleAnalytics");
    GoogleAnalyticsAPI api;

    public GoogleAnalyticsTracker(Context ctx, String trackingId) {
        super();
        try {
            GoogleAnalyticsAPI.initialize(ctx, trackingId, GoogleAnalyticsAPI.TrackingIdType.PRODUCTION);
            api = GoogleAnalyticsAPI.getInstance();

        } catch (GoogleAnalyticsException ex) {
            log.critical("GoogleAnalyticsException", ex);
        }
    }

    @Override
    public void doLogEvent(String category, String name, Bundle outerParams) {
        // Without params the hit gets value 0 and label ""; with params, a missing "int" key gives
        // 0 and a missing "label" key gives null.
        int value = 0;
        String label = "";
        if (outerParams != null) {
            value = outerParams.getInt("int");
            label = outerParams.getString("label");
        }
        // Merged globals go only into the log line; saveEventHit receives none of them.
        Bundle params = mergeGlobalParams(outerParams);
        log.detail("Analytics: Event " + Analytics.buildJson(category, name, null, params));
        if (api != null) api.saveEventHit(category, name, value, label);
    }

    @Override
    public void doSetUserProperty(String name, String value) {
        log.detail("Analytics: setUserProperty ( " + name + ", " + value + " ): not implemented");
    }
}
