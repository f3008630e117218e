/*
 * Keeps an account's device-side choices in one mutable settings record. Each choice is exposed as
 * an observable property whose set writes the value back into the record and saves the account
 * through the item repository. Account policy from the subclass can narrow what is stored: auto
 * login and offline cache are combined with what the account allows, and the auth type is forced
 * into the lock family the server requires. The subclass's loadAccount computes the item request
 * observable. Logout, session clearing, PIN checks and analytics for auth changes also live here.
 */
package com.bradarex.mvvm.account;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.services.ServiceLocator;

import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;
import app.session.AppEvent;
import app.validation.NonNullValue;
import app.validation.ObservableValue;
import app.validation.ResettableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public abstract class BaseAccountViewModel implements Account2 {
    /**
     * Computing the value calls the subclass's loadAccount, which may set the real value later
     * from its callback. Calling reset lets the next read request the account again.
     */
    public final ResettableValue<FolderItem> nameRequestObservable = new ResettableValue<FolderItem>() {
        @Override
        protected FolderItem compute() {
            return loadAccount();
        }
    };
    /**
     * Held by reference, not copied. A subclass may replace it, and the inner properties always
     * write into whichever object is current.
     */
    protected AccountSettings settings;
    public final NonNullValue<AuthType> authTypeState;
    public final SettableValue<Boolean> offlineState;
    public final SettableValue<Boolean> secondaryFlagState;
    public final SettableValue<Boolean> autoLoginState;
    public final SettableValue<Boolean> cacheState;
    public final SettableValue<LockSetting> lockState;
    public final SettableValue<Boolean> wifiOnlyState;


    /**
     * Each property is seeded from the settings values at construction. Later direct edits to the
     * settings fields are not seen by the properties.
     */
    protected BaseAccountViewModel(AccountSettings settings) {
        this.settings = settings;

        this.authTypeState = new AuthTypeProperty(settings);
        this.offlineState = new PrimaryFlagProperty(settings);
        this.secondaryFlagState = new SecondaryFlagProperty(settings);
        this.cacheState = new OfflineCacheProperty(settings);
        this.autoLoginState = new AutoLoginProperty(settings);
        this.lockState = new LockStatusProperty(settings);
        this.wifiOnlyState = new WifiOnlyProperty(settings);
    }

    /**
     * Plain mutable record of per-account client settings. A new account starts with these
     * defaults, for example three allowed attempts and no client auth.
     */
    public static class AccountSettings {
        public String serverName;
        public String accountName;
        public String displayName = null;
        public boolean offlineCacheEnabled = true;
        public boolean autoLoginEnabled = true;
        public AuthType authType = AuthType.NONE;
        public String token;
        public boolean secondaryFlag = true;
        public boolean sessionLocked = false;
        public int lockTimeout = 1800;
        public int maxAttempts = 3;
        public int attemptCount = 0;
        public String passcode;
        public boolean overrideSyncSettings = true;
        public boolean cellularSyncEnabled = true;
        public String apiCp;
        public String wsSectokenHash;

    }

    public AccountSettings getSettings() {
        return settings;
    }

    @Override
    public Settable<Boolean> getAutoLoginState() {
        return autoLoginState;
    }

    @Override
    public Settable<Boolean> getSecondaryFlagState() {
        return secondaryFlagState;
    }

    /**
     * The API host the account's session was made on (stored as the row's apicp).
     */
    @Override
    public String getAccountName() {
        return settings.apiCp;
    }

    protected void saveSettings() {
        // Hands the whole view model to the repository to save. Every property setter in this
        // class calls it after writing settings, except when the auth type is unchanged.
        ServiceLocator.getItemRepository().saveAccount(this);
    }

    @Override
    public SettableValue<LockSetting> getLockState() {
        return lockState;
    }

    @Override
    public Settable<Boolean> getOfflineState() {
        return offlineState;
    }

    @Override
    public void logout() {
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        // The remote logout runs only when this account is the task runner's current account, with
        // ids compared ignoring case. Any other account is cleared locally at once.
        if (account != null && account.getId().equalsIgnoreCase(getId())) {
            ViewModelRegistry.getTaskRunner().logout(new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    clearSession();
                }

                @Override
                public void onError(int errorCode, String message, Exception exception) {
                    Log2.error(TAG, "Failed to logout", exception);
                    // The session is cleared whether the remote logout succeeds or fails.
                    clearSession();
                }
            });
        } else {
            clearSession();
        }
    }

    @Override
    public void clearSession() {
        // The temp file clear runs asynchronously and its result is ignored. The remaining steps
        // run without waiting for it.
        ServiceLocator.getTempFileService().clear(this, new ForwardingCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
            }
        });
        ServiceLocator.getItemRepository().remove(getId());
        ServiceLocator.getPreferenceStore().cancel(this);
        ServiceLocator.getFolderEvents().clearFor(getId());
    }

    @Override
    public void refreshAccount() {
        // Calls loadAccount directly instead of resetting nameRequestObservable. The subclass
        // callback sets the new item when it arrives.
        loadAccount();
    }

    @Override
    public Settable<Boolean> getCacheState() {
        return cacheState;
    }

    @Override
    public boolean canAccess() {
        // The account is reachable when online, or when offline if an auth prompt can unlock it.
        return ViewModelRegistry.getNetworkState().isConnected().get() || needsAuthPrompt();
    }

    @Override
    public ObservableValue<AuthType> getAuthTypeState() {
        return authTypeState;
    }

    @Override
    public ObservableValue<FolderItem> getNameRequestObservable() {
        return nameRequestObservable;
    }

    @Override
    public void setLockTimer(boolean isFirstAttempt) {
        // Changes the current LockSetting in place, then sets it back so the count is saved. For
        // example, attemptCount 2 becomes 3, or 0 on a first attempt.
        Account2.LockSetting lockData = getLockState().get();
        if (isFirstAttempt) {
            lockData.attemptCount = 0;
        } else {
            lockData.attemptCount += 1;
        }
        getLockState().set(lockData);
    }

    @Override
    public String getServerName() {
        // the client lock setAuthType stores (kept in serverName once, now in passcode)
        return settings.passcode;
    }

    @Override
    public void unregisterListeners() {
        ServiceLocator.getItemRepository().unregister(this);
        ServiceLocator.getItemNavigator().removeListener(this);
    }

    protected abstract FolderItem loadAccount();

    private class AutoLoginProperty extends SettableValue<Boolean> {
        public AutoLoginProperty(AccountSettings settings) {
            super(settings.autoLoginEnabled);
        }

        @Override
        public void set(Boolean newValue) {
            BaseAccountViewModel model = BaseAccountViewModel.this;
            // Stored only if the account allows auto login. With isAutoLogin false, setting true
            // stores and publishes false.
            model.settings.autoLoginEnabled = isAutoLogin() && newValue;
            super.set(model.settings.autoLoginEnabled);
            model.saveSettings();
        }
    }

    private class OfflineCacheProperty extends SettableValue<Boolean> {

        public OfflineCacheProperty(AccountSettings settings) {
            super(settings.offlineCacheEnabled);
        }

        @Override
        public void set(Boolean newValue) {
            BaseAccountViewModel model = BaseAccountViewModel.this;
            // Setting false, or true on an account that disallows the cache, deletes the cached
            // files. This happens even when the cache was already off.
            model.settings.offlineCacheEnabled = isOfflineCacheAllowed() && newValue;
            super.set(model.settings.offlineCacheEnabled);
            if (!model.settings.offlineCacheEnabled) {
                Log2.debug(TAG, "Disabling offline cache, delete cached files");
                ServiceLocator.getAppEventSink().deleteCachedFiles(BaseAccountViewModel.this);
            }
            model.saveSettings();
        }
    }

    /** The offline dialog's cell data switch: downloads over mobile data too (the queue reads it). */
    private class WifiOnlyProperty extends SettableValue<Boolean> {

        public WifiOnlyProperty(AccountSettings settings) {
            super(settings.cellularSyncEnabled);
        }

        @Override
        public void set(Boolean newValue) {
            BaseAccountViewModel model = BaseAccountViewModel.this;
            // Stored as given, with no account policy check.
            model.settings.cellularSyncEnabled = newValue;
            super.set(newValue);
            model.saveSettings();
        }
    }

    @Override
    public Settable<Boolean> getWifiOnly() {
        return wifiOnlyState;
    }

    /** Transfers allowed for the account: the sync setting the queue reads (stored 0, or 2 when paused). */
    private class PrimaryFlagProperty extends SettableValue<Boolean> {

        public PrimaryFlagProperty(AccountSettings settings) {
            super(settings.overrideSyncSettings);
        }

        @Override
        public void set(Boolean newValue) {
            BaseAccountViewModel model = BaseAccountViewModel.this;
            model.settings.overrideSyncSettings = newValue;
            super.set(model.settings.overrideSyncSettings);
            model.saveSettings();
        }
    }

    private class SecondaryFlagProperty extends SettableValue<Boolean> {

        public SecondaryFlagProperty(AccountSettings settings) {
            super(settings.secondaryFlag);
        }

        @Override
        public void set(Boolean newValue) {
            BaseAccountViewModel model = BaseAccountViewModel.this;
            model.settings.secondaryFlag = newValue;
            super.set(model.settings.secondaryFlag);
            model.saveSettings();
        }
    }

    private void onAuthTypeChanged(AuthType oldValue, AuthType newValue) {
        // Leaving a fingerprint type for a plain one is tracked as biometrics disabled; for
        // example, FINGERPRINT_PIN to PIN logs BiometricsDisabled with Pin. Otherwise PIN or
        // PASSCODE logs PinpassEnabledUser, NONE logs PinpassDisabled, and either fingerprint type
        // logs BiometricsEnabled.
        boolean enabledBio = oldValue == AuthType.FINGERPRINT_PIN || oldValue == AuthType.FINGERPRINT_PASSCODE;
        switch (newValue) {
            case PASSCODE:
                if (enabledBio) {
                    AnalyticsHelper.trackAction(AppEvent.BiometricsDisabled, EventAction.Passcode);
                } else {
                    AnalyticsHelper.trackAction(AppEvent.PinpassEnabledUser, EventAction.Passcode);
                }
                break;
            case FINGERPRINT_PASSCODE:
                AnalyticsHelper.trackAction(AppEvent.BiometricsEnabled, EventAction.Passcode);
                break;
            case NONE:
                if (enabledBio) {
                    AnalyticsHelper.trackAction(AppEvent.BiometricsDisabled, EventAction.None);
                } else {
                    AnalyticsHelper.trackAction(AppEvent.PinpassDisabled, EventAction.None);
                }
                break;
            case PIN:
                if (enabledBio) {
                    AnalyticsHelper.trackAction(AppEvent.BiometricsDisabled, EventAction.Pin);
                } else {
                    AnalyticsHelper.trackAction(AppEvent.PinpassEnabledUser, EventAction.Pin);
                }
                break;
            case FINGERPRINT_PIN:
                AnalyticsHelper.trackAction(AppEvent.BiometricsEnabled, EventAction.Pin);
                break;
        }
    }

    private class AuthTypeProperty extends NonNullValue<AuthType> {

        public AuthTypeProperty(AccountSettings settings) {
            super(settings.authType);
        }

        @Override
        public void set(AuthType newValue) {
            // A Numeric lock type forces the PIN family and an Alphanumeric one forces the
            // passcode family. For example, under Numeric, PASSCODE or NONE becomes PIN, while
            // FINGERPRINT_PIN is kept.
            if (isPasscodeLockEnabled()) {
                switch (newValue) {
                    case PIN:
                    case FINGERPRINT_PIN:
                        break;
                    default:
                        newValue = AuthType.PIN;
                }
            } else if (isPinLockEnabled()) {
                switch (newValue) {
                    case PASSCODE:
                    case FINGERPRINT_PASSCODE:
                        break;
                    default:
                        newValue = AuthType.PASSCODE;
                }
            } else if (newValue == AuthType.NONE && (isPasscodeLockEnabled() || isPinLockEnabled())) {
                Log2.error(TAG, new Exception("Can't disable PIN/PASSCODE: one is required"));
                return;
            }

            // An unchanged value stops here, with no analytics and no save. Otherwise analytics
            // sees the old and new values before settings, the observable and storage are updated.
            AuthType current = value;
            if (current == newValue) {
                return;
            }
            onAuthTypeChanged(current, newValue);
            settings.authType = newValue;
            super.set(newValue);
            saveSettings();
        }
    }

    private class LockStatusProperty extends SettableValue<LockSetting> {

        LockStatusProperty(AccountSettings settings) {
            // Builds a new LockSetting from the three stored counters.
            super(new LockSetting(settings.lockTimeout, settings.maxAttempts, settings.attemptCount));
        }

        @Override
        public void set(Account2.LockSetting newValue) {
            BaseAccountViewModel model = BaseAccountViewModel.this;
            // Settings are written and saved before the observable takes the new value.
            settings.maxAttempts = newValue.maxAttempts;
            settings.lockTimeout = newValue.lockTimeout;
            settings.attemptCount = newValue.attemptCount;

            model.saveSettings();
            super.set(newValue);
        }
    }

    protected void reportError(ViewModel.ViewModelTag result) {
        ServiceLocator.getAnalytics().post(result);
    }

    @Override
    public boolean setAuthType(AuthType authType, String pin, boolean skip) {
        // NONE is refused when the server requires any lock, and PIN types are refused when the
        // lock type is Alphanumeric. A refusal reports an error and returns false without changing
        // anything. Passcode types are not checked here, but AuthTypeProperty may still replace
        // them.
        switch (authType) {
            case NONE: {
                if (isAuthRequired()) {
                    reportError(new ErrorResult("Secondary Client Authentication is required"));
                    return false;
                }
            }
            break;
            case PIN:
            case FINGERPRINT_PIN: {
                if (isPinLockEnabled()) {
                    reportError(new ErrorResult("Passcode Authentication is required"));
                    return false;
                }
            }
            break;
        }

        // The pin is stored before the type is set and is kept whatever value authTypeState ends
        // up with.
        settings.passcode = pin;
        authTypeState.set(authType);
        saveSettings();
        return true;
    }

    @Override
    public String getSecret() {
        return "";
    }

    /**
     * The PIN or passcode the user set is kept in the settings by setAuthType; an entry must match it
     * exactly.
     */
    @Override
    public boolean isValidPin(String userEnteredPin) {
        // A null entry, or no stored passcode, gives false.
        return settings.passcode != null && settings.passcode.equals(userEnteredPin);
    }

    protected static final String TAG = "BaseAccountViewModel";
}
