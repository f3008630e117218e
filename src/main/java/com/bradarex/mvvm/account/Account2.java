package com.bradarex.mvvm.account;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.models.SFSession;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResolver;

import app.resources.ResourceIds;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

import java.net.URI;

/**
 * A signed-in account: identity, server policy flags and the observable per-account settings.
 * Implemented by the stored-row account (DefaultAccount) and the view models built from a session
 * (BaseAccountViewModel and its subclasses). Members that only one side keeps have a default here.
 */
public interface Account2 {

    /**
     * Client-side lock type; stored as its ordinal (UsersDao.UserRow.clientAuthType).
     */
    enum AuthType {
        NONE, PIN, PASSCODE, FINGERPRINT_PIN, FINGERPRINT_PASSCODE
    }

    /**
     * Lock policy of an account: seconds before the lock, attempts allowed, attempts made.
     */
    class LockSetting {
        public int lockTimeout;
        public int maxAttempts;
        public int attemptCount;

        public LockSetting(int lockTimeout, int maxAttempts, int attemptCount) {
            this.lockTimeout = lockTimeout;
            this.maxAttempts = maxAttempts;
            this.attemptCount = attemptCount;
        }

        /** The lock timeout as the settings show it. */
        public String getTimeout() {
            return labelForSeconds(lockTimeout);
        }

        /** The attempts allowed as the settings show them. */
        public String getMaxAttempts() {
            return labelForIndex(maxAttempts);
        }

        /** "30 Seconds", "One minute", "5 Minutes". */
        public static String labelForSeconds(int seconds) {
            StringResolver strings = ServiceLocator.getStringResolver();
            if (seconds < 60) {
                return seconds + " " + strings.getString(ResourceIds.strSeconds);
            }
            if (seconds == 60) {
                return strings.getString(ResourceIds.strOneMinute);
            }
            return (seconds / 60) + " " + strings.getString(ResourceIds.strMinutes);
        }

        /** "3 Attempts". */
        public static String labelForIndex(int attempts) {
            return attempts + " " + ServiceLocator.getStringResolver().getString(ResourceIds.strAttempts);
        }
    }

    String getId();

    String getAccountName();

    String getUsername();

    String getDomain();

    String getSecret();

    Settable<String> name();

    String getFullName();

    String getAccountId();

    String getHomeFolderId();

    String getServerName();

    URI getUrl();

    String getOAuthToken();

    boolean hasOAuthToken();

    String getPlanTrack();

    ObservableValue<AuthType> getAuthTypeState();

    SettableValue<LockSetting> getLockState();

    ObservableValue<Boolean> getSessionLocked();

    ObservableValue<FolderItem> getNameRequestObservable();

    boolean setAuthType(AuthType authType, String pin, boolean skip);

    void setLockTimer(boolean isFirstAttempt);

    boolean isValidPin(String pin);

    boolean isEditorEnabled();

    boolean isPinLockEnabled();

    boolean isPasscodeLockEnabled();

    boolean isDlpEnabled();

    boolean isAccountUser();

    boolean canCreateFolders();

    boolean canCreateSharePointConnectors();

    boolean canCreateNetworkShareConnectors();

    boolean canSelectFolderZone();

    boolean canUseFileBox();

    boolean isOfflineCacheAllowed();

    boolean requiresLoginOnUpload();

    boolean isArchiveAccount();

    boolean isFinraAccount();

    boolean isFreeTrial();

    boolean needsSecondaryAuth();

    boolean needsAuthPrompt();

    boolean isAutoLogin();

    boolean isAuthRequired();

    boolean isOpenExternalEnabled();

    boolean isClientSendEnabled();

    boolean isViewOnly();

    boolean isSupported();

    boolean isDeviceRestricted();

    boolean allowDownloadNotificationsWithoutAdmin();

    boolean showDownloadLinkInUploadNotification();

    int getLoginType();

    int getPinLockMaxAttempts();

    int getMaxShareExpirationDays();

    void logout();

    void unregisterListeners();

    void refreshAccount();

    // Kept by the stored-row account and the stand-alone account only.

    default ObservableValue<Boolean> getLoading() {
        return null;
    }

    default boolean isNetworkAvailable() {
        return ViewModelRegistry.getNetworkState().isConnected().get();
    }

    default Settable<Boolean> getActiveState() {
        return null;
    }

    default Settable<Boolean> getEnabledState() {
        return null;
    }

    default Settable<Boolean> getOnlineState() {
        return null;
    }

    default boolean isRestricted() {
        return false;
    }

    default void setOfflineMode(boolean isOffline) {
    }

    default void onSwitch(Account2 account) {
    }

    default boolean isAuthSatisfied(Account2 account) {
        return false;
    }

    /**
     * The account rebuilt from a new session and token; the accounts that keep no session return
     * themselves.
     */
    default Account2 recreate(SFSession session, String userKey, OAuthToken token) {
        return this;
    }

    // Kept by the view models built from a session only.

    default Settable<Boolean> getAutoLoginState() {
        return null;
    }

    default Settable<Boolean> getSecondaryFlagState() {
        return null;
    }

    default Settable<Boolean> getOfflineState() {
        return null;
    }

    default Settable<Boolean> getCacheState() {
        return null;
    }

    default void setSessionLocked(boolean locked) {
    }

    default boolean canAccess() {
        return false;
    }

    default boolean requiresLoginOnDownload() {
        return false;
    }

    default boolean isAuthRequiredFor(Account2 other) {
        return isAuthRequired();
    }

    default void copyFrom(Account2 other) {
    }


    // The names the item and folder view models call, each on the member that holds its value.

    /**
     * The account's root folder, loaded on first use.
     */
    default ObservableValue<FolderItem> getParentOptional() {
        return getNameRequestObservable();
    }

    /**
     * The API host the account's item URLs carry.
     */
    default String getHost() {
        return getAccountName();
    }

    default String getDefaultFolderName() {
        return name().get();
    }

    default boolean hasHomeFolder() {
        return getHomeFolderId() != null;
    }

    default boolean isArchiveFolder() {
        return isArchiveAccount();
    }

    default boolean canAddRootFolder() {
        return canCreateFolders();
    }

    default boolean canAddCifsFolder() {
        return canCreateNetworkShareConnectors();
    }

    default boolean canAddSharePointFolder() {
        return canCreateSharePointConnectors();
    }

    default boolean canManageZones() {
        return canSelectFolderZone();
    }

    default boolean supportsEditing() {
        return isEditorEnabled();
    }

    default boolean supportsExternalApps() {
        return isOpenExternalEnabled();
    }

    default boolean allowsExternalApps() {
        return isOpenExternalEnabled();
    }

    /** A workspace account answers whether the store domain is its own. */
    default boolean matchesDomain(String domain) {
        return false;
    }

    /** The lock the user set is a PIN. */
    default boolean hasPin() {
        AuthType type = getAuthTypeState().get();
        return type == AuthType.PIN || type == AuthType.FINGERPRINT_PIN;
    }

    /** The lock the user set is a passcode. */
    default boolean hasPasscode() {
        AuthType type = getAuthTypeState().get();
        return type == AuthType.PASSCODE || type == AuthType.FINGERPRINT_PASSCODE;
    }

    /** The server's policy requires a lock, so it can't be turned off. */
    default boolean isPasscodeEnforced() {
        return isAuthRequired();
    }

    /** The server's policy asks for the other kind of lock. */
    default boolean isPinDisallowed() {
        return isPasscodeLockEnabled();
    }

    default boolean isPasswordDisallowed() {
        return isPinLockEnabled();
    }

    /** Up to the server's maximum of attempts may be chosen. */
    default int getLockAfterOptionCount() {
        return getPinLockMaxAttempts();
    }

    default ObservableValue<FolderItem> getRootFolder() {
        return getNameRequestObservable();
    }

    default ObservableValue<FolderItem> getDefaultFolder() {
        return getNameRequestObservable();
    }

    /** The lock policy changed since the other (stored) account: the check differsFrom makes. */
    default boolean isSameAccount(Account2 other) {
        return differsFrom(other);
    }

    default String getUserId() {
        return getId();
    }

    /** Administrators are the users who may choose storage zones. */
    default boolean isAdmin() {
        return canSelectFolderZone();
    }

    default boolean hasCredentials() {
        return hasOAuthToken();
    }

    /** Built from a server session (the stored-row account has none). */
    default boolean hasSession() {
        return getUrl() != null;
    }

    /** The client lock (PIN or passcode) the user set, kept as the server name setting. */
    default String getClientAuth() {
        return getServerName();
    }

    /**
     * The server's lock policy no longer matches the lock set on the other (stored) account: a lock
     * is now required where none is set, or the set kind is no longer the required one.
     */
    default boolean differsFrom(Account2 other) {
        if (other.getAuthTypeState().get() == AuthType.NONE) {
            return isAuthRequired();
        }
        return !isAuthRequiredFor(other);
    }

    /** Drops the account's local session data (sign-out without the server). */
    default void clearSession() {
    }

    default int getAccountType() {
        return getLoginType();
    }

    default boolean isArchiveEnabled() {
        return isArchiveAccount();
    }

    default ObservableValue<FolderItem> getFolderProperty() {
        return getNameRequestObservable();
    }

    /** A stand-alone (connector-only) account has no server of its own: no push. */
    default boolean hasPushNotifications() {
        return getLoginType() != 4;
    }

    /**
     * The item details offer "archive" in place of "delete" on such an account (its deletions are
     * archived: the account's archive preference).
     */
    default boolean isDefaultProvider() {
        return isArchiveAccount();
    }

    /** Offline downloads over mobile data too, not only Wi-Fi (the stored cellular-sync setting). */
    default Settable<Boolean> getWifiOnly() {
        return null;
    }

    default boolean supportsOpening() {
        return isSupported();
    }

    default boolean isOpenAllowed() {
        return isSupported();
    }

    /**
     * A view-only account neither shares, requests files nor uploads.
     */
    default boolean canShare() {
        return !isViewOnly();
    }

    default boolean canRequest() {
        return !isViewOnly();
    }

    default boolean isUploadEnabled() {
        return !isViewOnly();
    }

    default boolean isSendByStreamRestricted() {
        return isViewOnly();
    }

    default ObservableValue<Boolean> getState() {
        return getOfflineState();
    }

    default ObservableValue<Boolean> getAccountFlag() {
        return getSecondaryFlagState();
    }

    /** The account's subdomain: the first label of its API host name. */
    default String getSubdomain() {
        return getDomain();
    }

    /** The API host domain (the part after the subdomain); both account kinds keep it as the account name. */
    default String getApiCp() {
        return getAccountName();
    }

    /** Checking a file in uploads its new version, which a view-only account may not. */
    default boolean isCheckInAllowed() {
        return isUploadEnabled();
    }

    /** Set when the account's folders must be loaded again; the task runner keeps the flag. */
    default ObservableValue<Boolean> getRefreshRequired() {
        return ViewModelRegistry.getTaskRunner().getReloadRequired();
    }
}
