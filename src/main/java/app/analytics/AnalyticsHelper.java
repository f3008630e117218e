package app.analytics;

import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.LocationRecord;
import app.session.SessionInfoValues;
import app.session.SessionState;

public class AnalyticsHelper {

    /**
     * Tracks a normal action with default params.
     *
     * @param appEvent The app events.
     */
    public static void trackDefault(final AppEvent appEvent) {
        // Reports the action as (none), the value of EventAction.None.
        trackAction(appEvent, EventAction.None);
    }

    /**
     * Tracks the event's pending session state if tracking is enabled.
     *
     * @param appEvent The app events.
     * @param track The flag that indicates the action allows tracking.
     */
    public static void trackIfEnabled(final AppEvent appEvent, final boolean track) {
        // Returning before pop leaves the pushed state on appEvent when tracking is off;
        // trackCategory ignores a null pop result.
        if (!track)
            return;

        final SessionState sessionState = appEvent.pop();
        trackCategory(appEvent, sessionState);
    }

    /**
     * Tracks custom action event with timing.
     *
     * @param appEvent The app events.
     * @param actionEvent The action event name.
     * @param time The event time.
     * @param sessionState The session state.
     */
    public static void trackTimedEvent(final AppEvent appEvent, final String actionEvent, final long time, final ValueHolder<SessionState> sessionState) {
        // An empty holder ends the call without logging; otherwise the state is closed with
        // stopDone and the location carries time.
        final SessionState state = sessionState.takeValue();
        if (state == null)
            return;

        final SessionState newState = SessionState.stopDone(state);
        final LocationRecord location = LocationRecord.forLoc(actionEvent);
        location.value = time;
        Log2.track(appEvent, newState, location);
    }

    /**
     * Tracks a normal action.
     *
     * @param appEvent The app events.
     * @param action The action name.
     */
    public static void trackAction(final AppEvent appEvent, final EventAction action) {
        // Not pushed onto appEvent or stored in a holder, so no later pop or takeValue sees it.
        final SessionState sessionState = SessionState.single();
        Log2.track(appEvent, sessionState, action);
    }

    /**
     * Tracks a normal event.
     *
     * @param appEvent The app events.
     * @param name The event name.
     */
    public static void trackNamedEvent(final AppEvent appEvent, final String name) {
        final SessionState sessionState = SessionState.single();
        final LocationRecord location = LocationRecord.forLoc(name);
        Log2.track(appEvent, sessionState, location);
    }

    /**
     * Tracks category with sessionState.
     *
     * @param appEvent The app events.
     * @param sessionState The session state.
     */
    public static void trackCategory(final AppEvent appEvent, final SessionState sessionState) {
        // A null state, as from an empty pop, logs nothing; a present state is closed as done.
        if (sessionState == null)
            return;

        final SessionState state = SessionState.stopDone(sessionState);
        Log2.track(appEvent, state);
    }

    /**
     * Tracks timed action.
     *
     * @param appEvent The app events.
     * @param action The action.
     * @param value The time.
     */
    public static void trackActionTiming(final AppEvent appEvent, final EventAction action, final long value) {
        // Built directly instead of through forLoc, with the action's string as loc and value as
        // the timing.
        final LocationRecord location = new LocationRecord();
        location.value = value;
        location.loc = action.toString();
        Log2.track(appEvent, SessionState.single(), location);
    }

    /**
     * Tracks a category from a callback sessionState.
     *
     * @param appEvent The app events.
     * @param sessionState The session state value holder.
     */
    public static void trackCallbackCategory(final AppEvent appEvent, final ValueHolder<SessionState> sessionState) {
        // Pairs with trackActionCallback or trackNamedTimed, which fill the holder; an empty
        // holder logs nothing.
        final SessionState state = sessionState.takeValue();
        if (state == null)
            return;

        Log2.track(appEvent, SessionState.stopDone(state));
    }

    public static void trackScreenAction(final AppEvent appEvent, final SessionInfoValues sessionInfo, final EventAction action) {
        // Records the action string with the screen session info and no timing value.
        final LocationRecord location = new LocationRecord();
        location.loc = action.toString();
        Log2.track(appEvent, SessionState.single(), location, sessionInfo
        );
    }

    public static void trackNamedTimedCategory(final AppEvent appEvent, final String name, final long time, final ValueHolder<SessionState> sessionState) {
        final SessionState sessionStateHolder = sessionState.takeValue();
        if (sessionStateHolder == null)
            return;

        final LocationRecord location = LocationRecord.forLoc(name);
        location.value = time;
        Log2.track(appEvent, SessionState.stopCancelled(sessionStateHolder), location);
    }

    public static void trackToggle(final AppEvent appEvent, boolean isLaunchEvent) {
        // Pushed onto appEvent so that a later trackIfEnabled pop can close this same state.
        final SessionState sessionState = SessionState.start();
        appEvent.push(sessionState);

        Log2.track(appEvent, sessionState);
    }

    public static void trackNamedToggle(final AppEvent appEvent, final String name, boolean sessionStart) {
        final SessionState sessionState = SessionState.start();
        appEvent.push(sessionState);

        Log2.track(appEvent, sessionState, LocationRecord.forLoc(name));
    }

    public static void trackScreenToggle(final AppEvent appEvent, final SessionInfoValues sessionInfo, boolean sessionStart) {
        final SessionState sessionState = SessionState.start();
        appEvent.push(sessionState);

        Log2.track(appEvent, sessionState, sessionInfo);
    }

    public static void trackCategoryEvent(final AppEvent appEvent, final SessionState sessionState) {
        if (sessionState == null)
            return;

        // Same as trackCategory, except that the state is closed as cancelled rather than done.
        final SessionState state = SessionState.stopCancelled(sessionState);
        Log2.track(appEvent, state);
    }

    public static void trackActionCallback(final AppEvent appEvent, final EventAction actionEvent, final ValueHolder<SessionState> sessionStateHolder) {
        // Stored in the holder so that trackCallbackCategory or trackCallbackEvent can close it
        // later.
        final SessionState sessionState = SessionState.start();
        sessionStateHolder.setValue(sessionState);
        Log2.track(appEvent, sessionState, actionEvent);
    }

    public static void trackActionTimed(final AppEvent appEvent, final EventAction action, final long time, final ValueHolder<SessionState> sessionStateHolder) {
        // action must be non-null, because toString runs before the null check in trackNamedTimed.
        trackNamedTimed(appEvent, action.toString(), time, sessionStateHolder);
    }

    public static void trackNamedTimed(final AppEvent appEvent, final String actionName, final long time, final ValueHolder<SessionState> sessionStateHolder) {
        // A null name returns before the holder is touched, so any earlier value stays in it.
        if (actionName == null)
            return;

        final SessionState sessionState = SessionState.start();
        sessionStateHolder.setValue(sessionState);
        final LocationRecord locationRecord = new LocationRecord();
        locationRecord.loc = actionName.toString();
        locationRecord.value = time;
        Log2.track(appEvent, sessionState, locationRecord);
    }

    public static void trackCallbackEvent(final AppEvent appEvent, final ValueHolder<SessionState> sessionStateHolder) {
        // Closes a holder-stored start as cancelled; trackCallbackCategory is the done
        // counterpart.
        final SessionState sessionStateCallback = sessionStateHolder.takeValue();
        if (sessionStateCallback == null)
            return;

        Log2.track(appEvent, SessionState.stopCancelled(sessionStateCallback));
    }
}
