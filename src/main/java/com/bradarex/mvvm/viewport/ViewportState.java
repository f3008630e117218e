/*
 * Keeps display and app-wide flags as non-null observable values with fixed starting defaults.
 * Each getter returns the same field every time, so a write through any getter reaches every
 * observer. Connectivity is stored in the expanded and highlighted fields rather than in separate
 * ones. setSize derives the small-screen flag from the dimensions.
 */
package com.bradarex.mvvm.viewport;

import app.validation.NonNullValue;
import app.validation.ObservableValue;
import app.validation.Settable;

public class ViewportState implements Viewport {

    /**
     * Also returned by isConnected, so a write to either one changes both. Starts false, which
     * reads as disconnected until something writes it.
     */
    public final NonNullValue<Boolean> expanded = new NonNullValue<>(false);
    /**
     * Also returned by isWifi, so a write to either one changes both.
     */
    public final NonNullValue<Boolean> highlighted = new NonNullValue<>(false);
    public final Settable<Boolean> pinned = new NonNullValue<>(false);

    /**
     * Defaults are fixed here; these values start true until a writer changes them.
     */
    public final NonNullValue<Boolean> addAccountSetting = new NonNullValue<>(true);
    public final NonNullValue<Boolean> pushNotificationsSetting = new NonNullValue<>(true);
    public final NonNullValue<Boolean> editingAllowed = new NonNullValue<>(true);
    public final NonNullValue<Boolean> cacheEnabled = new NonNullValue<>(true);
    /**
     * These flags start false until a writer changes them.
     */
    public final NonNullValue<Boolean> warnDataUsage = new NonNullValue<>(false);
    public final NonNullValue<Boolean> sessionEnded = new NonNullValue<>(false);
    public final NonNullValue<Boolean> offlineAwareLoader = new NonNullValue<>(true);
    public final NonNullValue<Boolean> revokeTokens = new NonNullValue<>(true);
    public final NonNullValue<Boolean> remoteWipeEnabled = new NonNullValue<>(true);
    public final NonNullValue<Boolean> transferServiceDisabled = new NonNullValue<>(false);
    public final NonNullValue<Boolean> transfersRestricted = new NonNullValue<>(false);
    public final NonNullValue<Boolean> backgroundSwitch = new NonNullValue<>(true);

    /**
     * False until setSize is first called, so a new instance reports a large display.
     */
    private boolean small;
    private int width;
    private int height;

    @Override
    public ObservableValue<Boolean> getExpanded() {
        return expanded;
    }

    @Override
    public boolean isSmall() {
        return small;
    }

    @Override
    public ObservableValue<Boolean> getHighlighted() {
        return highlighted;
    }

    @Override
    public Settable<Boolean> getPinned() {
        return pinned;
    }

    /**
     * Written as "expanded" by NetworkReceiver and NetworkMonitorService.
     */
    @Override
    public ObservableValue<Boolean> isConnected() {
        return expanded;
    }

    /**
     * Written as "highlighted" by NetworkReceiver.
     */
    @Override
    public ObservableValue<Boolean> isWifi() {
        return highlighted;
    }

    @Override
    public Settable<Boolean> getAddAccountSetting() {
        return addAccountSetting;
    }

    @Override
    public Settable<Boolean> getPushNotificationsSetting() {
        return pushNotificationsSetting;
    }

    @Override
    public Settable<Boolean> getEditingAllowed() {
        return editingAllowed;
    }

    @Override
    public Settable<Boolean> getCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public Settable<Boolean> getWarnDataUsage() {
        return warnDataUsage;
    }

    @Override
    public Settable<Boolean> getSessionEndedFlag() {
        return sessionEnded;
    }

    /**
     * True: items load through the online service that falls back to the cache; false: from the
     * cache only.
     */
    @Override
    public Settable<Boolean> getOfflineAwareLoaderSetting() {
        return offlineAwareLoader;
    }

    @Override
    public Settable<Boolean> shouldRevokeTokens() {
        return revokeTokens;
    }

    @Override
    public Settable<Boolean> getRemoteWipeEnabled() {
        return remoteWipeEnabled;
    }

    @Override
    public Settable<Boolean> transferServiceDisabled() {
        return transferServiceDisabled;
    }

    @Override
    public Settable<Boolean> transfersRestricted() {
        return transfersRestricted;
    }

    @Override
    public Settable<Boolean> getBackgroundSwitch() {
        return backgroundSwitch;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        // Small when either dimension is under 420. For example, 800×400 is small because 400 <
        // 420, while 420×420 is not, so getTabletState reports a tablet only when both dimensions
        // are at least 420.
        small = h < 420 || w < 420;
    }
}
