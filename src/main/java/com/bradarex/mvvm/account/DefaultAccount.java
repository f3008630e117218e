/*
 * Wraps one stored user row and a workspace id as an Account2, mainly so they can be turned into a
 * working account view model. createAccount picks the view model class from the row's loginType
 * and fills its settings through fillConfig, with fillConnectorConfig adding the SAML fields for
 * the secondary case. createStandAloneAccount fills settings the same way and also records a token
 * for the new account. The row and the id are fixed at construction and only read afterwards, and
 * most remaining Account2 methods return fixed values or do nothing.
 */
package com.bradarex.mvvm.account;

import app.validation.ConstantValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.models.SFSession;
import com.bradarex.mobile.auth.TokenStore;
import com.bradarex.mobile.data.access.UsersDao;
import com.bradarex.mobile.util.ConnectorSync;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;

import java.net.URI;

public class DefaultAccount implements Account2 {

    /**
     * A constant false, so this account never reports that it is loading.
     */
    private final ConstantValue<Boolean> loading = new ConstantValue<>(false);
    public final SettableValue<String> name;

    /**
     * The stored row that every getter and fill method reads from; the field is final and never
     * replaced.
     */
    public final UsersDao.UserRow config;
    /**
     * Handed in by the caller and copied into the settings by fillConfig.
     */
    public final String workspaceId;

    public DefaultAccount(UsersDao.UserRow config, String workspaceId) {
        this.config = config;
        this.workspaceId = workspaceId;
        // Falls back to the user name when the account name is null or empty, e.g. accountName ""
        // with userName "user1" gives "user1".
        String theNameToUse = (config.accountName == null || config.accountName.isEmpty()) ? config.userName : config.accountName;
        name = new SettableValue<>(theNameToUse);
    }

    @Override
    public ObservableValue<Boolean> getLoading() {
        return loading;
    }

    @Override
    public String getAccountName() {
        // Returns the row's API control plane value, not its accountName field; the display name
        // is kept in name().
        return config.apiControlPlane;
    }

    public StandAloneAccount createStandAloneAccount() {
        BaseAccountViewModel.AccountSettings accountSettings = new BaseAccountViewModel.AccountSettings();
        fillConfig(accountSettings);
        // The stand-alone account is keyed by this row's userId, the same id used for the token
        // below.
        StandAloneAccount standAloneAccountViewModel = new StandAloneAccount(accountSettings, getId());
        // The token is stored only after the account is built, under the same userId, using the
        // invalid-connector marker.
        TokenStore.getInstance().putToken(getId(), ConnectorSync.INVALID_CONNECTOR);
        return standAloneAccountViewModel;
    }

    @Override
    public boolean isNetworkAvailable() {
        // Reads the registry's connectivity value at call time; nothing is cached in this class.
        return ViewModelRegistry.getNetworkState().isConnected().get();
    }

    @Override
    public ObservableValue<AuthType> getAuthTypeState() {
        // Builds a fresh SettableValue on every call, so a value set on one returned object is not
        // seen by the next call. config.authType is used as an index into AuthType.values(), and a
        // value outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return new SettableValue<>(AuthType.values()[config.authType]);
    }

    @Override
    public String getSecret() {
        return config.wsSecTokenHash;
    }

    @Override
    public String getDomain() {
        return config.subdomain;
    }

    @Override
    public String getUsername() {
        return config.userName;
    }

    /**
     * Chooses the view model by config.loginType: 3 builds a SecondaryAccountViewModel with SAML
     * fields, 4 is rejected, 6 builds a WorxSpaceAccount, and every other value builds a plain
     * AccountViewModel.
     */
    public AccountViewModel createAccount(SFSession sfSession, String name) {
        if (config.loginType == 3) {
            SecondaryAccountViewModel.SecondaryAccountSettings accountSettings = new SecondaryAccountViewModel.SecondaryAccountSettings();
            fillConnectorConfig(accountSettings);
            return new SecondaryAccountViewModel(sfSession, accountSettings, name);
        } else if (config.loginType == 4) {
            // Rows with loginType 4 cannot become an account here; 4 is the value
            // StandAloneAccount reports from getLoginType, and this class builds that type only
            // through createStandAloneAccount.
            throw new RuntimeException("Data corrupted (SAC)");
        } else if (config.loginType == 6) {
            BaseAccountViewModel.AccountSettings accountSettings = new BaseAccountViewModel.AccountSettings();
            fillConfig(accountSettings);
            // Passing null as configJson makes WorxSpaceAccount read its workspace config from the
            // cache store, keyed by the user's id.
            return new WorxSpaceAccount(sfSession, accountSettings, name, null);
        }
        BaseAccountViewModel.AccountSettings accountSettings = new BaseAccountViewModel.AccountSettings();
        fillConfig(accountSettings);
        // Reached for every loginType not handled above.
        return new AccountViewModel(sfSession, accountSettings, name);
    }

    @Override
    public String getId() {
        return config.userId;
    }

    @Override
    public Settable<String> name() {
        return name;
    }

    /**
     * Adds the SAML expiry and token, then delegates the shared fields to fillConfig, so secondary
     * settings get everything that plain settings get.
     */
    private void fillConnectorConfig(SecondaryAccountViewModel.SecondaryAccountSettings accountSettings) {
        accountSettings.samlExpiry = config.samlExpiry;
        accountSettings.samlToken = config.samlToken;
        fillConfig(accountSettings);
    }

    private void fillConfig(BaseAccountViewModel.AccountSettings accountSettings) {
        accountSettings.accountName = config.accountName;
        accountSettings.offlineCacheEnabled = config.cacheFiles;
        accountSettings.autoLoginEnabled = config.rememberLogin;
        // Any stored value other than 2 turns the override on: 0 or 1 gives true, 2 gives false.
        accountSettings.overrideSyncSettings = (config.overrideSyncSettings != 2);
        accountSettings.cellularSyncEnabled = config.cellularSyncEnabled;
        accountSettings.apiCp = config.apiControlPlane;
        AuthType[] types = AuthType.values();
        // Same ordinal lookup as getAuthTypeState, with the same failure for an out-of-range
        // value.
        accountSettings.authType = types[config.authType];
        accountSettings.passcode = workspaceId; // the stored PIN or passcode (the restore hands it in here)
        accountSettings.sessionLocked = config.isLocked;
        // The lock timeout, attempt limit and failed-attempt count are copied as stored, with no
        // range checks.
        accountSettings.lockTimeout = config.requirePasscodeAfter;
        accountSettings.maxAttempts = config.lockAfterAttempts;
        accountSettings.attemptCount = config.currentFailedAttempts;
        accountSettings.wsSectokenHash = config.wsSecTokenHash;
    }

    @Override
    public Account2 recreate(SFSession session, String workspaceId, OAuthToken apiResponse) {
        // Ignores apiResponse and passes workspaceId as the name argument of createAccount, so the
        // result type again follows config.loginType.
        return createAccount(session, workspaceId);
    }

    /**
     * From here on, the methods return fixed defaults such as false, null, 0 or an empty string,
     * or do nothing, whatever the row holds.
     */
    @Override
    public Settable<Boolean> getActiveState() {
        return null;
    }

    @Override
    public boolean isEditorEnabled() {
        return false;
    }

    @Override
    public boolean isPinLockEnabled() {
        return false;
    }

    @Override
    public boolean hasOAuthToken() {
        return false;
    }

    @Override
    public boolean showDownloadLinkInUploadNotification() {
        return false;
    }

    @Override
    public boolean isDlpEnabled() {
        return false;
    }

    @Override
    public SettableValue<LockSetting> getLockState() {
        return null;
    }

    @Override
    public boolean isAccountUser() {
        return false;
    }

    @Override
    public boolean isPasscodeLockEnabled() {
        return false;
    }

    @Override
    public boolean canCreateSharePointConnectors() {
        return false;
    }

    @Override
    public boolean isOfflineCacheAllowed() {
        return false;
    }

    @Override
    public Settable<Boolean> getEnabledState() {
        return null;
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean requiresLoginOnUpload() {
        return false;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public void refreshAccount() {

    }

    @Override
    public Settable<Boolean> getSessionLocked() {
        return null;
    }

    @Override
    public boolean canSelectFolderZone() {
        return false;
    }

    @Override
    public boolean isDeviceRestricted() {
        return false;
    }

    @Override
    public int getMaxShareExpirationDays() {
        return 0;
    }

    @Override
    public void setOfflineMode(boolean isOffline) {

    }

    @Override
    public boolean setAuthType(AuthType authType, String folderMenuState, boolean b) {
        return false;
    }

    @Override
    public ObservableValue<FolderItem> getNameRequestObservable() {
        return null;
    }

    @Override
    public void setLockTimer(boolean checkGuest) {

    }

    @Override
    public URI getUrl() {
        return null;
    }

    @Override
    public String getServerName() {
        return null;
    }

    @Override
    public String getAccountId() {
        return null;
    }

    @Override
    public void onSwitch(Account2 account2) {

    }

    @Override
    public boolean isArchiveAccount() {
        return false;
    }

    @Override
    public boolean canCreateFolders() {
        return false;
    }

    @Override
    public boolean isAuthSatisfied(Account2 account) {
        return false;
    }

    @Override
    public boolean isValidPin(String oAuthToken) {
        return false;
    }

    @Override
    public boolean isFinraAccount() {
        return false;
    }

    @Override
    public boolean canCreateNetworkShareConnectors() {
        return false;
    }

    @Override
    public Settable<Boolean> getOnlineState() {
        return null;
    }

    @Override
    public boolean needsSecondaryAuth() {
        return false;
    }

    @Override
    public boolean isAutoLogin() {
        return false;
    }

    @Override
    public String getPlanTrack() {
        return null;
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean canUseFileBox() {
        return false;
    }

    @Override
    public void unregisterListeners() {

    }

    @Override
    public String getHomeFolderId() {
        return null;
    }

    @Override
    public boolean isOpenExternalEnabled() {
        return false;
    }

    @Override
    public boolean isClientSendEnabled() {
        return false;
    }

    @Override
    public String getOAuthToken() {
        return null;
    }

    @Override
    public boolean needsAuthPrompt() {
        return false;
    }

    @Override
    public boolean isViewOnly() {
        return false;
    }

    @Override
    public boolean isFreeTrial() {
        return false;
    }

    @Override
    public int getLoginType() {
        // Always 5, independent of the config.loginType that createAccount uses.
        return 5;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public int getPinLockMaxAttempts() {
        return 0;
    }

    @Override
    public boolean allowDownloadNotificationsWithoutAdmin() {
        return false;
    }

    @Override
    public String getFullName() {
        return "";
    }
}
