/*
 * Implements the analytics tracker factory on a Google Analytics tracker. init chooses the
 * tracking id, builds the instance and installs it as AnalyticsTrackerFactory.instance. Most track
 * methods call the superclass and then send the matching hit. trackSessionEvent sends only a hit
 * and does not call the superclass. startSession sends its hit before the superclass call, and
 * endSession sends its hit after. Queued hits leave on flush.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;

import app.analytics.AnalyticsEvent;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.EventParam;
import app.log.core.Log2;
import app.session.SessionInfoValues;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.AppViewBuilder;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.HitBuilders.TimingBuilder;
import com.bradarex.mobile.util.AppUtils2;

import java.util.Map;

public class GoogleAnalyticsLogger extends AnalyticsTrackerFactory {

    private final GoogleAnalytics analytics;

    private final Tracker tracker;
    /**
     * Static and read by the constructor, so the value init sets must be in place before the
     * instance is built.
     */
    private static String trackingId = "UA-0000000-1";

    public GoogleAnalyticsLogger(Context ctx) {

        analytics = GoogleAnalytics.getInstance(ctx);
        tracker = analytics.newTracker(trackingId);
    }

    public static void init(Context ctx)
    {
        if (!AppUtils2.enabledByDefault)
        {
            // When the flag is off, hits go to the alternate property id.
            trackingId = "UA-0000000-2";
        }

        Log2.debug("SFGoogleAnalytics", "init");
        AnalyticsTrackerFactory.instance = new GoogleAnalyticsLogger(ctx);
    }


    @Override
    public void flush(){
        // Dispatches the hits queued locally instead of waiting for the next scheduled dispatch.
        analytics.dispatchLocalHits();
    }



    @Override
    public void trackScreenView(String screenName) {
        super.trackScreenView(screenName);
        // The screen name stays set on the tracker, so later hits also carry it.
        tracker.setScreenName(screenName);
        tracker.send(new ScreenViewBuilder().build());
    }

    @Override
    public void trackEvent(EventCategory category, AnalyticsEvent event, EventAction action, long val, boolean trackInSession) {

        // A null action becomes the label "(none)" instead of failing later.
        String actionStr = (action == null) ? "(none)" : action.toString();

        trackEvent(category, event, actionStr, val, trackInSession);

    }

    @Override
    public void trackEvent(EventCategory category, AnalyticsEvent event, String action, long val, boolean trackInSession) {

        super.trackEvent(category, event, action, val, trackInSession);
        // The mapping is category to category, event to action, action text to label, and val to
        // value. For example, with category Files, event Upload and action "(none)" the label is
        // "(none)".
        tracker.send(new EventBuilder().setCategory(category.toString()).setAction(event.toString()).setLabel(action).setValue(val).build());
    }

    @Override
    public void trackSessionEvent(EventCategory category, AnalyticsEvent event, String action, SessionInfoValues sessionInfoValues) {

        // Carries session fields as custom dimensions, with the app type fixed to "file_ext". The
        // superclass is not called here.
        tracker.send(new EventBuilder().setCategory(category.toString()).setAction(event.toString())
                .setCustomDimension(EventParam.Subdomain.getId(), sessionInfoValues.subdomain)
                .setCustomDimension(EventParam.AppType.getId(), "file_ext")
                .setCustomDimension(EventParam.ApiCp.getId(), sessionInfoValues.apiCp)
                .setCustomDimension(EventParam.AppCp.getId(), sessionInfoValues.appCp)
                .setCustomDimension(EventParam.PlanTrack.getId(), sessionInfoValues.planTrack)
                .setCustomDimension(EventParam.AccountId.getId(), sessionInfoValues.sessionToken)
                .setCustomDimension(EventParam.UserId.getId(), sessionInfoValues.userId)
                .build());
    }

    @Override
    public void trackTiming(EventCategory category, AnalyticsEvent event, EventAction action, long value) {
        super.trackTiming(category, event, action, value);

        // Unlike trackEvent, action is dereferenced directly here, so it must not be null.
        tracker.send(new TimingBuilder().setCategory(category.toString()).setValue(value).setVariable(action.toString()).build());
    }

    @Override
    public void setParam(EventParam param, String val) {
        super.setParam(param, val);
        // Sends an app-view hit so the new dimension value is sent at once.
        tracker.send(new AppViewBuilder().setCustomDimension(param.getId(), val).build());
    }

    @Override
    public void startSession(SessionInfoValues values) {

        // The new-session hit goes out before the superclass records the session values.
        tracker.send(new AppViewBuilder().setNewSession().build());
        super.startSession(values);
    }

    @Override
    public void endSession() {

        super.endSession();
        Map<String, String> endSession = new ScreenViewBuilder().build();
        // Sets the session-control parameter to "end", so this screen-view hit closes the session.
        endSession.put("&sc","end");
        tracker.send(endSession);
    }

}
