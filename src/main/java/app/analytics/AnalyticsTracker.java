/*
 * Declares what an analytics backend must provide: session reset, screen and event tracking,
 * attaching EventParam values, and flushing. The event methods take the EventCategory alongside
 * the AnalyticsEvent, so implementations receive both parts that identify an event.
 */
package app.analytics;

import app.session.SessionInfoValues;

// Interface for analytics tracking calls.
public interface AnalyticsTracker {
    void resetSession();
    void trackScreen(String screenPath);
    void trackEvent(EventCategory category, AnalyticsEvent analyticseEvent, String eventAction,
                    long value, boolean isLaunchTracking);
    void trackScreenEvent(EventCategory category, AnalyticsEvent analyticseEvent, String label, SessionInfoValues sessionInfo);
    void trackActionTiming(EventCategory category, AnalyticsEvent event, EventAction label, long value);
    void trackActionEvent(EventCategory category, AnalyticsEvent event, EventAction action, long value, boolean isLaunchTracking);
    void setParam(EventParam param, String value);
    void trackScreenView(SessionInfoValues values);
    void flush();

}
