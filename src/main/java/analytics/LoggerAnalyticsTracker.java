/*
 * Default tracker that sends nothing elsewhere: events, with global parameters merged, are written
 * as JSON to the info log, and user properties as name = value.
 */
package analytics;

import android.os.Bundle;

import com.pelvaro.sdk.logging.api.Logger;

public class LoggerAnalyticsTracker extends Analytics {
    private static final Logger log = Logger.getLogger("LoggerAnalytics");

    @Override
    public void doLogEvent(String category, String name, Bundle outerParams) {
        Bundle params = mergeGlobalParams(outerParams);
        log.info("Analytics Event: " + Analytics.buildJson(category, name, null, params));
    }

    @Override
    public void doSetUserProperty(String name, String value) {
        log.info("Analytics setUserProperty: " + name + " = " + value);
    }
}
