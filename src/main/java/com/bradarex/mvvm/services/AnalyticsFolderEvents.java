/*
 * Implements TransferActions by turning each call into one AnalyticsHelper or Log2 tracking call.
 * The AppEvent is fixed per method, and the label comes from the arguments or a constant string.
 * The only state is the pending holder, which ties markLoading to clearLoading. markLoading logs a
 * FolderNav start and stores it, and clearLoading takes it back and logs the finish with the same
 * location record. Calling clearLoading with nothing stored sends nothing.
 */
package com.bradarex.mvvm.services;

import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.LocationRecord;
import app.session.SessionInfoValues;
import app.session.SessionState;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.Account2;

/**
 * Reports app actions to analytics. Most methods send one event; markLoading opens a
 * folder-navigation event that clearLoading later closes.
 */
public class AnalyticsFolderEvents implements TransferActions {
    /**
     * Holds the one open navigation event between pushNavEvent, which sets it, and
     * flushPendingEvent, which takes it.
     */
    private final ValueHolder<PendingEvent> pending = new ValueHolder<>();

    @Override
    public void clearLoading() {
        flushPendingEvent();
    }

    @Override
    public void syncAccount(Account2 account) {
        // Session details come from the account, and its id fills both of the last two arguments;
        // endSession builds the same values.
        SessionInfoValues session = new SessionInfoValues(ServerConfig.getDomainSuffix(), account.getApiCp(),
                account.getSubdomain(), account.getPlanTrack(), account.isFreeTrial(), account.getId(), account.getId());
        AnalyticsHelper.trackScreenAction(AppEvent.CreateFolderWidget, session, EventAction.None);
    }

    @Override
    public void startRequestSync() {
        AnalyticsHelper.trackNamedEvent(AppEvent.PushNotificationTap, "pn_action_uploadFileToRequestShare");
    }

    @Override
    public void startShareSync() {
        AnalyticsHelper.trackNamedEvent(AppEvent.PushNotificationTap, "pn_action_openShare");
    }

    @Override
    public void selectFolder(String string) {
        AnalyticsHelper.trackNamedEvent(AppEvent.NPSDisplayed, string);
    }

    @Override
    public void logEvent(String from, String to) {
        // The label joins both values with an underscore, so from "list" and to "grid" give
        // "list_grid".
        AnalyticsHelper.trackNamedEvent(AppEvent.DashPrefChanged, from + "_" + to);
    }

    @Override
    public void markLoading(String path) {
        // Both names go through providerName, and the previous location is always the name mapped
        // from the string "top", whatever path is.
        pushNavEvent(providerName(path), providerName("top"));
    }

    @Override
    public void queue(AppEvent event, String name, long length, ValueHolder<SessionState> state) {
        AnalyticsHelper.trackNamedTimedCategory(event, name, length, state);
    }

    @Override
    public void setListView(boolean isSelected) {
        String viewType = isSelected ? "list" : "grid";
        AnalyticsHelper.trackNamedEvent(AppEvent.FolderViewType, viewType);
    }

    @Override
    public void upload(AppEvent event, String name, long length, ValueHolder<SessionState> state) {
        AnalyticsHelper.trackTimedEvent(event, name, length, state);
    }

    @Override
    public void endSession(Account2 account) {
        SessionInfoValues session = new SessionInfoValues(ServerConfig.getDomainSuffix(), account.getApiCp(),
                account.getSubdomain(), account.getPlanTrack(), account.isFreeTrial(), account.getId(), account.getId());
        AnalyticsHelper.trackScreenAction(AppEvent.Helper, session, EventAction.OpenShare);
    }

    @Override
    public void onRequestFileUploaded() {
        AnalyticsHelper.trackNamedEvent(AppEvent.PushNotificationTap, "pn_action_fileUploadedToRequestLink");
    }

    // Starts a folder navigation event; flushPendingEvent() completes it.
    private void pushNavEvent(String category_navigation_event, String label_loc) {
        // The record carries the mapped location and previousLoc; it is stored as the event's
        // label so the finish event reports the same record.
        LocationRecord location = LocationRecord.forLoc(category_navigation_event);
        location.previousLoc = label_loc;
        // The state from SessionState.start() is kept so flushPendingEvent can hand it to
        // SessionState.stopDone.
        PendingEvent pendingEvent = new PendingEvent(SessionState.start(), location);
        pending.setValue(pendingEvent);
        Log2.track(AppEvent.FolderNav, pendingEvent.category, pendingEvent.label);
    }


    /**
     * Maps a provider string to an analytics action name: SharePoint and CIFS get their own names,
     * and every other provider type falls to SfPublic.
     */
    private String providerName(String type) {
        switch (ProviderType.fromProviderString(type)) {
            case PROVIDER_TYPE_SHAREPOINT:
                return EventAction.SzcSharepoint.toString();
            case PROVIDER_TYPE_CIFS:
                return EventAction.SzcCifs.toString();
            default:
                return EventAction.SfPublic.toString();
        }
    }

    private void flushPendingEvent() {
        PendingEvent payload = pending.takeValue();
        // Null means nothing is pending, so clearLoading before any markLoading sends no event.
        if (payload != null) {
            SessionState finished = SessionState.stopDone(payload.category);
            Log2.track(AppEvent.FolderNav, finished, payload.label);
        }
    }

    /**
     * Pairs the started session state (category) with the location record (label) of one
     * navigation event.
     */
    public final class PendingEvent {
        final SessionState category;
        final LocationRecord label;

        PendingEvent(SessionState category, LocationRecord label) {
            this.category = category;
            this.label = label;
        }
    }
}
