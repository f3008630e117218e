package com.bradarex.mobile.tablet;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.EventParam;
import app.session.SessionInfoValues;

/**
 * Holds the process's analytics tracker (GoogleAnalyticsLogger.init installs it) and is the base
 * the trackers extend: the AnalyticsTracker calls land on the hooks below, which do nothing here.
 */
public abstract class AnalyticsTrackerFactory implements AnalyticsTracker {

    static AnalyticsTrackerFactory instance = null;

    /** The installed tracker, or null before GoogleAnalyticsLogger.init has run. */
    public static AnalyticsTracker getTracker() {
        return instance;
    }

    public void trackScreenView(String screenName) {
    }

    public void trackEvent(EventCategory category, AnalyticsEvent event, EventAction action, long val, boolean trackInSession) {
    }

    @Override
    public void trackEvent(EventCategory category, AnalyticsEvent event, String action, long val, boolean trackInSession) {
    }

    public void trackSessionEvent(EventCategory category, AnalyticsEvent event, String action, SessionInfoValues sessionInfoValues) {
    }

    public void trackTiming(EventCategory category, AnalyticsEvent event, EventAction action, long value) {
    }

    @Override
    public void setParam(EventParam param, String val) {
    }

    public void startSession(SessionInfoValues values) {
    }

    public void endSession() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void resetSession() {
        endSession();
    }

    @Override
    public void trackScreen(String screenPath) {
        trackScreenView(screenPath);
    }

    @Override
    public void trackScreenEvent(EventCategory category, AnalyticsEvent event, String label, SessionInfoValues sessionInfo) {
        trackSessionEvent(category, event, label, sessionInfo);
    }

    @Override
    public void trackActionTiming(EventCategory category, AnalyticsEvent event, EventAction label, long value) {
        trackTiming(category, event, label, value);
    }

    @Override
    public void trackActionEvent(EventCategory category, AnalyticsEvent event, EventAction action, long value, boolean isLaunchTracking) {
        trackEvent(category, event, action, value, isLaunchTracking);
    }

    @Override
    public void trackScreenView(SessionInfoValues values) {
        startSession(values);
    }
}
