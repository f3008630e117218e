/*
 * Builds the account view model from a signed-in session. The session's principal must be a user,
 * and that user's account preferences and mobile security settings feed most of the getters
 * directly. The inherited properties hold the device-side choices kept in the shared settings
 * object. Role checks search the user's role list once and are cached per instance. Loading the
 * account's first page of items runs asynchronously through the transfer manager, and its callback
 * fills the inherited name request observable instead of returning a value. Auth decisions combine
 * the server's pin lock type with the client's chosen auth type.
 */
package com.bradarex.mvvm.account;

import com.pelvaro.sharefile.api.models.SFAccountPreferences;
import com.pelvaro.sharefile.api.models.SFAccountUser;
import com.pelvaro.sharefile.api.models.SFMobileSecuritySettings;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFPinLockType;
import com.pelvaro.sharefile.api.models.SFSession;
import com.pelvaro.sharefile.api.models.SFUser;
import com.pelvaro.sharefile.api.models.SFUserRole;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValidationException;

import java.net.URI;

public class AccountViewModel extends BaseAccountViewModel {
    protected SFSession session;
    protected SFUser user;
    protected String userKey;
    /**
     * Cached role answers. Null means the role has not been looked up yet. After the first call,
     * each field holds its answer for the life of this instance.
     */
    protected Boolean fileBoxRole = null;
    protected Boolean createFoldersRole = null;
    protected Boolean networkShareRole = null;
    protected Boolean createSharePointRole = null;
    /**
     * Starts from settings.sessionLocked, and setSessionLocked keeps the two in step.
     */
    public final SettableValue<Boolean> sessionLocked;
    /**
     * A NameProperty, so setting a blank name falls back to the username.
     */
    public final SettableValue<String> nameProperty;

    public AccountViewModel(SFSession session, final AccountSettings settings, String userKey) {
        super(settings);
        this.session = session;
        this.userKey = userKey;
        // The principal must be a user. A missing principal is rejected with a ValidationException
        // before the name or lock properties exist, and a principal of another type fails the
        // cast.
        user = (SFUser) session.getPrincipal();
        if (user == null) {
            throw new ValidationException("user");
        }
        String displayName;
        // A null or empty display name falls back to the username. The chosen name is written back
        // into the settings object the caller passed in, so the caller sees it too.
        if (settings.displayName == null || settings.displayName.isEmpty()) {
            displayName = getUsername();
        } else {
            displayName = settings.displayName;
        }
        this.settings.displayName = displayName;
        nameProperty = new NameProperty(displayName);
        sessionLocked = new SettableValue<>(settings.sessionLocked);
    }

    public SFUser getUser() {
        return user;
    }

    public String getUserKey() {
        return userKey;
    }

    @Override
    public ObservableValue<Boolean> getSessionLocked() {
        return sessionLocked;
    }

    @Override
    public void setSessionLocked(boolean locked) {
        // This updates the observable and the settings field only. saveSettings is not called, so
        // the flag reaches storage only when another setter saves the account.
        sessionLocked.set(locked);
        settings.sessionLocked = locked;
    }

    public Integer getPoisonPillInterval() {
        return user.getAccount().getMobileSecuritySettings().getPoisonPillInterval();
    }

    @Override
    public boolean isArchiveAccount() {
        SFAccountPreferences preferences = user.getAccount().getPreferences();
        // A missing preferences object and a null flag both count as false; only an explicit true
        // returns true.
        return preferences != null && preferences.getIsArchiveAccount() != null && preferences.getIsArchiveAccount();
    }

    @Override
    public boolean isFinraAccount() {
        SFAccountPreferences preferences = user.getAccount().getPreferences();
        // Same null handling as isArchiveAccount.
        return preferences != null && preferences.getIsFINRA() != null && preferences.getIsFINRA();
    }

    @Override
    public boolean isFreeTrial() {
        return user.getAccount().getIsFreeTrial();
    }

    @Override
    public String getAccountId() {
        return user.getAccount().getId();
    }

    @Override
    public boolean isOpenExternalEnabled() {
        SFMobileSecuritySettings mobileSecuritySettings = user.getAccount().getMobileSecuritySettings();
        // Missing mobile security settings count as disabled.
        return mobileSecuritySettings != null && mobileSecuritySettings.getEnableOpenExternal();
    }

    @Override
    public boolean requiresLoginOnUpload() {
        Boolean requireLoginOnUpload = user.getAccount().getPreferences().getRequireLoginOnUpload();
        // A null preference means login is not required.
        if (requireLoginOnUpload == null) {
            return false;
        }
        return requireLoginOnUpload;
    }

    @Override
    public boolean requiresLoginOnDownload() {
        return user.getAccount().getPreferences().getRequireLoginOnDownload();
    }

    @Override
    public boolean showDownloadLinkInUploadNotification() {
        return user.getAccount().getPreferences().getShowDownloadLinkInUploadNotification();
    }

    @Override
    public boolean allowDownloadNotificationsWithoutAdmin() {
        return user.getAccount().getPreferences().getAllowDownloadNotificationsWithoutAdmin();
    }

    @Override
    public boolean isClientSendEnabled() {
        SFAccountPreferences preferences = user.getAccount().getPreferences();
        return preferences != null && preferences.getEnableClientSend();
    }

    @Override
    public boolean isDlpEnabled() {
        SFAccountPreferences preferences = user.getAccount().getPreferences();
        // A null DLP flag counts as false.
        return preferences.getEnableDLP() == null ? false : preferences.getEnableDLP();
    }

    @Override
    public String getHomeFolderId() {
        SFODataObject homeFolder = user.getHomeFolder();
        // A user without a home folder yields null rather than an id.
        return homeFolder == null ? null : homeFolder.getId();
    }

    @Override
    public int getMaxShareExpirationDays() {
        return user.getAccount().getPreferences().getShareIDMaxExpirationDays();
    }

    @Override
    public int getLoginType() {
        // Fixed at 5 here; the secondary subclass returns 3 instead.
        return 5;
    }

    @Override
    public boolean isAccountUser() {
        return user instanceof SFAccountUser;
    }

    @Override
    public boolean canUseFileBox() {
        // The first call looks the role up, and later calls return the cached answer. The same
        // pattern holds for the next three role checks.
        if (fileBoxRole == null) {
            fileBoxRole = hasRole(SFUserRole.CanUseFileBox);
        }
        return fileBoxRole;
    }

    @Override
    public boolean canCreateFolders() {
        if (createFoldersRole == null) {
            createFoldersRole = hasRole(SFUserRole.CanCreateFolders);
        }
        return createFoldersRole;
    }

    @Override
    public boolean canCreateNetworkShareConnectors() {
        if (networkShareRole == null) {
            networkShareRole = hasRole(SFUserRole.CreateNetworkShareConnectors);
        }
        return networkShareRole;
    }

    @Override
    public boolean canCreateSharePointConnectors() {
        if (createSharePointRole == null) {
            createSharePointRole = hasRole(SFUserRole.CreateSharePointConnectors);
        }
        return createSharePointRole;
    }

    @Override
    public boolean canSelectFolderZone() {
        // Needs both the account's multiple-zones preference and the role. Unlike the four checks
        // above, this one is not cached.
        return user.getAccount().getPreferences().getEnableMultipleZones() && hasRole(SFUserRole.CanSelectFolderZone);
    }

    /**
     * Scans the user's role list and compares each wrapped enum by identity with the requested
     * role. A null list means the user has no roles.
     */
    private boolean hasRole(SFUserRole role) {
        if (user.getRoles() == null) {
            return false;
        }

        for (com.pelvaro.sharefile.api.h.SafeEnum role1 : user.getRoles()) {
            if (role1.getEnum() == role) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isOfflineCacheAllowed() {
        return isOfflineCacheEnabled(user);
    }

    /**
     * Static and takes the user as an argument. Missing mobile security settings count as
     * disabled.
     */
    public static boolean isOfflineCacheEnabled(SFUser user) {
        SFMobileSecuritySettings mobileSecuritySettings = user.getAccount().getMobileSecuritySettings();
        return mobileSecuritySettings != null && mobileSecuritySettings.getEnableOfflineCache();
    }

    public static boolean isAutoLoginEnabled(SFUser user) {
        return user.getAccount().getMobileSecuritySettings().getEnableAutoLogin();
    }

    @Override
    public boolean hasOAuthToken() {
        // Looks up the stored token by user id. A missing token, or one that is not valid, means
        // no token.
        com.pelvaro.sharefile.api.e.OAuthToken resp = ServiceLocator.getPreferences().findTokenResponse(getId());
        return resp != null && resp.isValid();
    }

    @Override
    public boolean needsSecondaryAuth() {
        // Secondary auth is needed only when a valid token exists and auto login is switched on.
        // For example, a valid token with auto login off gives false.
        if (!hasOAuthToken()) {
            return false;
        }

        if (autoLoginState.get()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean needsAuthPrompt() {
        // Example: auth type PIN, auto login off, a valid token and an unlocked session give true.
        // Locking the session makes it false.
        return (autoLoginState.get() || authTypeState.get() != AuthType.NONE) && hasOAuthToken()
                && !getSessionLocked().get();
    }

    @Override
    protected FolderItem loadAccount() {
        // Requests page 0 and returns null at once, so the value computed for
        // nameRequestObservable is null. The callback sets the real item later.
        ServiceLocator.getTransferManager().loadItemsPage(this, 0, new BaseCallback<FolderItem>() {
                    @Override
                    public void onSuccess(FolderItem item) {
                        // Parent links and the cache store are updated only while the network is
                        // connected. The observable is set with the item in either case.
                        if (ViewModelRegistry.getNetworkState().isConnected().get()) {
                            notifyListeners(item);
                            ServiceLocator.getCacheStore().store(item);
                        }
                        nameRequestObservable.set(item);
                    }

                    @Override
                    public void onError(int errorCode, String message, Exception exception) {
                        // The observable is reset first so a later get() can load again.
                        // Exceptions of type SilentException end here without an error report.
                        nameRequestObservable.reset();
                        if (exception instanceof com.pelvaro.sharefile.api.i.SilentException) {
                            return;
                        }
                        reportError(new ErrorResult(StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD, exception));
                    }
                }
        );
        return null;
    }

    private void notifyListeners(FolderItem item) {
        ObservableValue<ItemCollection> childrenLoader = item.getChildrenLoader();
        if (childrenLoader != null) {
            // Only a loader whose current collection is non-empty is walked. Each child gets the
            // loaded folder as its parent.
            if (childrenLoader.get().size() != 0) {
                Item[] children = childrenLoader.get().toArray2();
                for (Item ch : children) {
                    ch.setParentFolder(item);
                }
            }
        }
    }

    private class NameProperty extends SettableValue<String> {
        public NameProperty(String displayName) {
            super(displayName);
        }

        @Override
        public void set(String value) {
            // A null or whitespace-only name, such as "  ", becomes the username. The result goes
            // into settings.displayName, but saveSettings is not called here.
            if (value == null || value.trim().isEmpty()) {
                value = null;
            }
            if (value == null) {
                value = getUsername();
            }
            settings.displayName = value;
            super.set(value);
        }
    }

    @Override
    public URI getUrl() {
        return user.geturl();
    }

    @Override
    public String getFullName() {
        // Joins first and last name with a single space.
        return user.getFirstName() + " " + user.getLastName();
    }

    @Override
    public boolean isEditorEnabled() {
        SFAccountPreferences preferences = user.getAccount().getPreferences();
        // A missing preferences object means the editor is off.
        return preferences != null && preferences.getEnableEditor();
    }

    @Override
    public String getDomain() {
        return user.getDomain();
    }

    @Override
    public String getUsername() {
        return user.getUsername();
    }

    @Override
    public String getId() {
        return user.getId();
    }

    @Override
    public String getPlanTrack() {
        return user.getAccount().getPlanTrack();
    }

    @Override
    public void copyFrom(Account2 other) {
        // Accepts only another AccountViewModel whose user id matches this one, ignoring case.
        // Anything else is logged and ignored.
        if (!(other instanceof AccountViewModel)) {
            Log2.error(TAG, new Exception("Invalid AccountModel sent for copying server settings"));
            return;
        }

        if (!other.getId().equalsIgnoreCase(getId())) {
            Log2.error(TAG, new Exception("Trying to copy server settings between different accounts!!"));
            return;
        }

        AccountViewModel om = (AccountViewModel) other;
        // After this, both instances share one settings object. The inherited property objects
        // keep their current values, while their setters write into the new settings.
        this.user = om.user;
        this.session = om.session;
        this.userKey = om.userKey;
        this.settings = om.settings;
    }

    @Override
    public boolean isAuthRequiredFor(Account2 other) {
        // With no other account, the server's own requirement decides. Otherwise the other
        // account's chosen auth type picks the check: a PIN type such as FINGERPRINT_PIN asks
        // whether the lock type is Alphanumeric, and a passcode type asks whether it is Numeric.
        if (other == null) {
            return isAuthRequired();
        }
        AuthType authType = other.getAuthTypeState().get();
        switch (authType) {
            case PIN:
            case FINGERPRINT_PIN:
                return isPinLockEnabled();
            case PASSCODE:
            case FINGERPRINT_PASSCODE:
                return isPasscodeLockEnabled();
            case NONE:
                return isAuthRequired();
            default:
                // An auth type with no case above is logged and treated as not requiring auth.
                Log2.error(TAG, new Exception("Invalid auth type set on client"));
                return false;
        }
    }

    @Override
    public boolean isViewOnly() {
        return user.getAccount().getPreferences().getEnableViewOnly();
    }

    @Override
    public String getOAuthToken() {
        // Returns the stored token's API host value, or null when no token is stored for this user
        // id.
        com.pelvaro.sharefile.api.e.OAuthToken resp = ServiceLocator.getPreferences().findTokenResponse(getId());
        if (resp == null) {
            Log2.debug(TAG, "Not Oauth Token found for this user");
            return null;
        }
        return resp.getApiHost();
    }

    @Override
    public int getPinLockMaxAttempts() {
        Integer pinLockMaxAttempts = user.getAccount().getMobileSecuritySettings().getPinLockMaxAttempts();
        // A null or zero server setting falls back to 3 attempts; for example, 5 stays 5.
        return (pinLockMaxAttempts == null || pinLockMaxAttempts == 0) ? 3 : pinLockMaxAttempts;
    }

    @Override
    public boolean isAuthRequired() {
        // Any lock type other than None requires auth.
        switch (user.getAccount().getMobileSecuritySettings().getPinLockType().getEnum()) {
            case None:
                return false;
        }
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isPinLockEnabled() {
        // The Alphanumeric lock type counts as PIN lock here, and Numeric, below, counts as
        // passcode lock.
        return user.getAccount().getMobileSecuritySettings().getPinLockType().getEnum() == SFPinLockType.Alphanumeric;
    }

    @Override
    public boolean isPasscodeLockEnabled() {
        return user.getAccount().getMobileSecuritySettings().getPinLockType().getEnum() == SFPinLockType.Numeric;
    }

    @Override
    public boolean isDeviceRestricted() {
        // A null restriction flag counts as false.
        return user.getAccount().getMobileSecuritySettings().getRestrictModifiedDevices() == null ? false :
                user.getAccount().getMobileSecuritySettings().getRestrictModifiedDevices();
    }

    @Override
    public Account2 recreate(SFSession session, String userKey, com.pelvaro.sharefile.api.e.OAuthToken token) {
        // The settings object is reused, not copied, so this instance also sees the new API
        // host.
        AccountSettings accountSettings = getSettings();
        // The new instance rebuilds its observables from these settings, so it starts from the
        // values this one last stored.
        accountSettings.apiCp = token.getApiHost();
        return new AccountViewModel(session, accountSettings, userKey);
    }

    @Override
    public Settable<String> name() {
        return nameProperty;
    }

    @Override
    public boolean isAutoLogin() {
        return isAutoLoginEnabled(user);
    }

    public static final String TAG = "AccountViewModel";
}
