package com.bradarex.mvvm.viewport;

import com.bradarex.mvvm.ViewModel;

import app.validation.ObservableValue;
import app.validation.Settable;

/**
 * View model for the display area. Pinned is the only state callers can set through it.
 */
public interface Viewport extends ViewModel {

    ObservableValue<Boolean> getExpanded();
    ObservableValue<Boolean> getHighlighted();
    Settable<Boolean> getPinned();
    boolean isSmall();

    /** Network connected and the server reachable. */
    ObservableValue<Boolean> isConnected();

    /** Connected over Wi-Fi. */
    ObservableValue<Boolean> isWifi();

    Settable<Boolean> getAddAccountSetting();

    Settable<Boolean> getPushNotificationsSetting();

    Settable<Boolean> getEditingAllowed();

    Settable<Boolean> getCacheEnabled();

    Settable<Boolean> getWarnDataUsage();

    Settable<Boolean> getSessionEndedFlag();

    Settable<Boolean> getOfflineAwareLoaderSetting();

    /** A poison pill also revokes the account's tokens. */
    Settable<Boolean> shouldRevokeTokens();

    /** The device asks the server whether it was marked for remote wipe. */
    Settable<Boolean> getRemoteWipeEnabled();

    Settable<Boolean> transferServiceDisabled();

    /** Queued transfers are held back. */
    Settable<Boolean> transfersRestricted();

    /** A workspace token change is checked on the way into the app. */
    Settable<Boolean> getBackgroundSwitch();


    /** Item URLs are built from ids (offline search results carry none) while not connected. */
    default ObservableValue<Boolean> useDefaultUrls() {
        return new app.validation.ConstantValue<>(!isConnected().get());
    }

    /** A tablet is a display that is not small. */
    default ObservableValue<Boolean> getTabletState() {
        return new app.validation.ConstantValue<>(!isSmall());
    }
}
