/*
 * An account view model for a connector that runs without a server session. Its identity is the
 * accountId given at construction. Its name is a settable value that writes through to
 * settings.accountName, which getUsername and getAccountName then read. loadAccount asks the
 * transfer manager for a folder and publishes the result through nameRequestObservable. Most
 * capability flags are fixed overrides of the base class, and recreate hands back the same
 * instance.
 */
package com.bradarex.mvvm.account;

import app.callbacks.BaseCallback;
import app.validation.ConstantValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.models.SFSession;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.net.URI;
import java.net.URISyntaxException;

public class StandAloneAccount extends BaseAccountViewModel {

    /**
     * Static, so one constant false is shared by every instance and serves both getLoading and
     * getSessionLocked.
     */
    private static final ConstantValue<Boolean> loading = new ConstantValue<>(false);
    /**
     * Returned by getId and used as the name fallback; it does not change after construction.
     */
    private final String accountId;

    public static final URI ROOT_URI = buildOfflineUri("root");
    public final SettableValue<String> name;

    public StandAloneAccount(BaseAccountViewModel.AccountSettings accountSettings, String accountId) {
        super(accountSettings);
        this.accountId = accountId;
        // The fallback below applies only in set; the initial accountName is passed to the
        // constructor unchanged.
        name = new SettableValue<String>(accountSettings.accountName) {
            @Override
            public void set(String nameToUse) {
                // A null or empty name is replaced by the account id, e.g. set("") on an account
                // with id "a1" stores "a1".
                if (nameToUse == null || nameToUse.isEmpty()) {
                    nameToUse = StandAloneAccount.this.accountId;
                }
                // Settings are written before super.set, so afterwards the stored name and this
                // value hold the same string.
                settings.accountName = nameToUse;
                super.set(nameToUse);
            }
        };
    }

    public static URI buildOfflineUri(String id) {
        URI uri = null;
        try {
            // The id is inserted between the parentheses without escaping; an id that makes the
            // string an invalid URI surfaces as a RuntimeException wrapping the
            // URISyntaxException.
            uri = new URI("offline://Stand.Alone.Connector/Items("+id+")");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return uri;
    }

    @Override
    public boolean isFinraAccount() {
        return false;
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean isFreeTrial() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getLoading() {
        return loading;
    }

    /**
     * A stand-alone account has no server session, so it is never locked (the same constant false).
     */
    @Override
    public ObservableValue<Boolean> getSessionLocked() {
        return loading;
    }

    @Override
    public boolean isAccountUser() {
        return true;
    }

    @Override
    public boolean needsAuthPrompt() {
        // Prompts when cacheState is true or when any auth type other than NONE is set; both
        // values come from the base class.
        return cacheState.get() || (authTypeState.get() != AuthType.NONE);
    }

    @Override
    public void logout() {
        // The task runner is switched off before clearSession runs.
        ViewModelRegistry.getTaskRunner().setActive(false);
        clearSession();
    }

    @Override
    public String getDomain() {
        // Looks the domain up in the connector registry under the stand-alone connector key
        // instead of reading it from settings.
        return ServiceLocator.getConnectorRegistry().resolve(StringResources.StringKey.STAND_ALONE_CONNECTOR);
    }

    @Override
    public String getUsername() {
        // Reads the same settings field that the name setter updates.
        return settings.accountName;
    }

    /** A stand-alone account has no API host of its own: its name stands in the row. */
    @Override
    public String getAccountName() {
        return settings.accountName;
    }

    @Override
    protected FolderItem loadAccount() {
        // Requests a folder for this account with 0 as the second argument; the callback handles
        // only success and stores the folder in nameRequestObservable.
        ServiceLocator.getTransferManager().requestFolder(this, 0, new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem response) {
                nameRequestObservable.set(response);
            }
        });

        // Returns whatever nameRequestObservable holds once requestFolder returns, so if the
        // callback has not run yet the result is an earlier folder or null.
        return nameRequestObservable.isNull() ? null : nameRequestObservable.get();
    }

    // Editor enabled for the Stand Alone Connectors
    @Override
    public boolean isEditorEnabled() {
        return true;
    }

    @Override
    public boolean isPinLockEnabled() {
        return false;
    }

    @Override
    public boolean isAutoLogin() {
        return true;
    }

    @Override
    public boolean hasOAuthToken() {
        return true;
    }

    @Override
    public boolean showDownloadLinkInUploadNotification() {
        return false;
    }

    @Override
    public String getAccountId() {
        return null;
    }

    @Override
    public boolean isDlpEnabled() {
        return false;
    }

    @Override
    public boolean isPasscodeLockEnabled() {
        return false;
    }

    @Override
    public boolean canCreateSharePointConnectors() {
        return true;
    }

    @Override
    public boolean isOfflineCacheAllowed() {
        return true;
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
    public boolean canSelectFolderZone() {
        return false;
    }

    @Override
    public boolean isDeviceRestricted() {
        return false;
    }

    @Override
    public int getMaxShareExpirationDays() {
        return -1;
    }

    @Override
    public Account2 recreate(SFSession session, String workspaceId, OAuthToken apiResponse) {
        // Ignores every argument and keeps this instance, whereas DefaultAccount and
        // WorxSpaceAccount build new accounts.
        return this;
    }

    @Override
    public void setOfflineMode(boolean isOffline) {

    }

    @Override
    public URI getUrl() {
        return null;
    }

    @Override
    public void onSwitch(Account2 currentAccountViewModel) {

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
    public String getId() {
        // The accountId from construction; DefaultAccount.createStandAloneAccount passes the row's
        // userId here.
        return accountId;
    }

    @Override
    public Settable<String> name() {
        return name;
    }

    /**
     * DefaultAccount.createAccount throws for rows whose loginType is 4.
     */
    @Override
    public int getLoginType() {
        // Kept separate from getPinLockMaxAttempts, which returns 3.
        return 4;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean allowDownloadNotificationsWithoutAdmin() {
        return false;
    }

    @Override
    public boolean canCreateNetworkShareConnectors() {
        return true;
    }

    @Override
    public boolean needsSecondaryAuth() {
        return true;
    }

    @Override
    public int getPinLockMaxAttempts() {
        return 3;
    }

    @Override
    public String getFullName() {
        return "";
    }

    @Override
    public boolean isClientSendEnabled() {
        return false;
    }

    @Override
    public String getOAuthToken() {
        // A fixed string, the same for every stand-alone account whatever its state.
        return ".host.example";
    }

    @Override
    public String getPlanTrack() {
        return null;
    }

    @Override
    public boolean isOpenExternalEnabled() {
        // Always true for StandAloneAccount
        return true;
    }

    @Override
    public String getHomeFolderId() {
        return null;
    }

    @Override
    public boolean isViewOnly() {
        return false;
    }

    @Override
    public boolean canUseFileBox() {
        return false;
    }
}
