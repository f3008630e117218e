/*
 * Turns a login result into a signed-in account on a background thread. It starts from either a
 * redirect URL, whose code is exchanged for an OAuth token, or from a token it is handed. It then
 * fetches the session with its principal, registers this device and stores the device id the
 * server returns. With no existing account it builds and stores a new one; otherwise it recreates
 * the given account from the fresh session and reapplies the user's permissions. The token is
 * saved under the account id only when every step succeeds. Failures return null, and most of them
 * leave error or restrictionMessage set for the caller.
 */
package com.bradarex.mobile.activities.login;

import android.content.Context;
import android.os.AsyncTask;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.e.OAuthClient;
import com.pelvaro.sharefile.api.e.AuthCode;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFDevice;
import com.pelvaro.sharefile.api.models.SFDeviceUser;
import com.pelvaro.sharefile.api.models.SFSession;
import com.pelvaro.sharefile.api.models.SFUser;
import com.pelvaro.sharefile.api.n.ShareFileClient;
import com.pelvaro.sharefile.api.n.c.DeviceService;
import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mobile.LoginDeviceIdStore;
import com.bradarex.mobile.common.RestrictionChecker;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.auth.TokenStore;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.AccountViewModel;
import com.bradarex.mvvm.account.BaseAccountViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;

/**
 * The AsyncTask delivers the account, or null on failure; getErrorMessage and the error field
 * explain a null result.
 */
public class InitSessionTask extends AsyncTask<Void, Void, Account2> {
    /**
     * Null when signing in fresh. When set, loadSession recreates this account instead of creating
     * one, and logs it out if the device turns out to be restricted.
     */
    protected final Account2 existingAccount;

    protected final Context context;
    protected final String url;
    /**
     * Either given at construction or filled in by loadSession from the URL's code; once it is
     * set, the exchange step is skipped.
     */
    protected OAuthToken apiConfig;
    /**
     * Raw response text of the session query, kept so recreateAccount and createAccount can hand
     * it to the account along with the parsed session.
     */
    protected String       sessionJson;

    /**
     * Set when the session lacks a principal or an API call throws BaseApiException. It stays null
     * when the URL cannot be parsed or the device is restricted.
     */
    protected Exception error = null;
    /**
     * Set only by checkRestrictedDevice, and preferred by getErrorMessage over the generic text.
     */
    private String restrictionMessage = null;

    /**
     * This constructor takes in the account that needs to be refreshed
     */
    public InitSessionTask(Account2 existingAccount, Context context, String url) {
        this.existingAccount = existingAccount;
        this.context = context;
        this.url = url;
        this.apiConfig = null;
    }

    /**
     * Refreshes existingAccount from a token already in hand, so no code exchange happens.
     */
    public InitSessionTask(Account2 existingAccount, Context context, OAuthToken apiConfig) {
        this.existingAccount = existingAccount;
        this.context = context;
        this.url = null;
        this.apiConfig = apiConfig;
    }

    /**
     * Signs in a new account from a URL; loadSession parses a code from it and exchanges that code
     * for a token.
     */
    public InitSessionTask(Context context, String url) {
        this.existingAccount = null;
        this.context = context;
        this.url = url;
        this.apiConfig = null;
    }

    public InitSessionTask(Context context, OAuthToken apiConfig) {
        this.existingAccount = null;
        this.context = context;
        this.url = null;
        this.apiConfig = apiConfig;
    }

    @Override
    protected Account2 doInBackground(Void... params) {
        // Runs the whole flow off the main thread; loadSession is public, so the same work can
        // also be run directly.
        return loadSession();
    }

    /**
     * Returns a user friendly error message: the restriction message if one was set, otherwise a generic one.
     */
    public String getErrorMessage() {
        if (restrictionMessage != null) {
            return restrictionMessage;
        }

        return ServiceLocator.getConnectorRegistry().getString(R.string.failedToGetOauth);
    }

    /**
     * Each step needs the one before it: the token builds the client, the session's principal
     * supplies the URL the device is registered against, and the account id keys the saved token.
     * Only BaseApiException is caught here; other exceptions leave the method.
     */
    public Account2 loadSession() {

        try {
            if (apiConfig == null) {
                // A URL that AuthCode.parse rejects ends the task with null and no error recorded,
                // so getErrorMessage falls back to the generic text.
                AuthCode endpoint = AuthCode.parse(this.url);
                if (endpoint == null) {
                    Exception e = new Exception("Invalid URL");
                    Log2.error("InitSessionTask", e);
                    return null;
                }

                Log2.debug("InitSessionTask", "Read token");
                OAuthClient oAuth = new OAuthClient();
                // The exchange also sends the device id that LoginActivity stored from the finish
                // URL, plus two server endpoints derived from the configured domain suffix.
                apiConfig = oAuth.exchangeCode(
                                endpoint,
                                LoginDeviceIdStore.getInstance().getValue(),
                                ServerConfig.getPrimaryEndpoint(ServerConfig.getDomainSuffix()),
                                ServerConfig.getSecondaryEndpoint(ServerConfig.getDomainSuffix()));
            }

            ShareFileClient client = new ShareFileClient(apiConfig);
            // The principal, its account settings and its URL that later steps read all come from
            // this one response, shaped by the select and expand paths below.
            SFApiQuery<SFSession> q = client.sessions()
                    .b()
                    .select("Principal," +
                            "Principal/*," +
                            "Principal/Account/CompanyName," +
                            "Principal/Account/Id," +
                            "Principal/DefaultZone/*," +
                            "Principal/HomeFolder/Id," +

                            "Principal/Account/MobileSecuritySettings," +
                            "Principal/Account/MobileSecuritySettings/*," +
                            "Principal/Account/PlanTrack," +
                            "Principal/Account/IsFreeTrial," +
                            "Principal/Account/Preferences," +
                            "Principal/Account/Preferences/*")
                            .expand("Principal,Principal/Account,Principal/DefaultZone,Principal/HomeFolder,"+
                                    "Principal/Account/MobileSecuritySettings,Principal/Account/Preferences");
            SFSession session = q.execute();

            // Captured right after execute so the raw text matches the parsed session and can be
            // logged if that session proves unusable.
            sessionJson = q.getStringResponse();

            // Without a principal there is no user to build an account from or to register the
            // device under. The raw JSON is logged only when AppUtils2.enabledByDefault is true.
            if (session == null || session.getPrincipal() == null) {
                error = new Exception("Invalid session JSON!");
                if (AppUtils2.enabledByDefault) {
                    Log2.error("InitSessionTask", "Session JSON: " + sessionJson, error);
                }
                return null;
            }

            // register device
            String deviceId = DeviceIdStore.getInstance().getValue();
            SFDevice device = new SFDevice();
            device.setToolRaw(AppUtils2.getPlatformId(this.context));
            device.setToolVersion(AppUtils2.getVersionName(this.context, InitSessionTask.class));

            // A stored id is sent along; when none is stored, or it is empty, the device is sent
            // without one.
            if (deviceId != null && !deviceId.isEmpty()) {
                device.setId(deviceId);
            }
            SFDeviceUser deviceUser = new SFDeviceUser();
            deviceUser.setDevice(device);
            deviceUser.setFriendlyName(AppUtils2.getDeviceName());

            DeviceService service = new DeviceService(client);

            // this should force registration
            deviceUser = (SFDeviceUser) service.registerDevice(session.getPrincipal().geturl(), deviceUser).execute();
            // The registration response replaces deviceUser and is attached to the session before
            // any account is built from it.
            session.setDeviceUser(deviceUser);


            // save returned device ID
            String retrievedDeviceId = null;
            // The response may carry no device, or a blank id; in either case nothing is stored
            // and the previously saved id stays.
            if (deviceUser.getDevice() != null)  {
                retrievedDeviceId = deviceUser.getDevice().getId();
            }
            if (!AppUtils2.isBlank(retrievedDeviceId)) {
                // when session is first established, save device ID
                DeviceIdStore.getInstance().storeValue(retrievedDeviceId);
            }

            // New sign-ins are checked for restriction after createAccount has stored the account.
            // Refreshes are logged out when restricted, and only refreshes get permissions
            // reapplied here, since createAccount derives them itself for new settings.
            Account2 account;
            if (existingAccount == null) {
                account = createAccount(session);
                if (checkRestrictedDevice(account)) {
                    return null;
                }
            } else {
                account = recreateAccount(existingAccount, session);
                if (checkRestrictedDevice(account)) {
                    // if device is restricted, then logout the user.
                    account.logout();
                    return null;
                }
                applyPermissions(session, account);
            }

            // Reached only when no restriction applied. The token is stored under the final
            // account id, which after a recreate may differ from the old one.
            TokenStore.getInstance().save(account.getId(), apiConfig);
            return account;

        } catch (BaseApiException e) {
            Log2.error("InitSessionTask", e);
            // The error is kept for the caller and the method falls through to return null.
            error = e;
        }

        return null;
    }

    private boolean checkRestrictedDevice(Account2 account) {
        // True only when the account reports a restricted device and RestrictionChecker says
        // enforcement is on; either one alone lets sign-in proceed.
        boolean result = account.isDeviceRestricted() && new RestrictionChecker().isEnforced();
        if (result) {
            restrictionMessage = ServiceLocator.getConnectorRegistry().getString(R.string.restrictedDevicesNotAllowed);
        }
        return result;
    }

    /**
     * Only turns the account's offline cache and auto-login off when the user's settings disallow
     * them; it never turns them back on.
     */
    protected void applyPermissions(SFSession session, Account2 account) {
        SFUser sfUser = (SFUser) session.getPrincipal();

        if (!AccountViewModel.isOfflineCacheEnabled(sfUser)) {
            account.getCacheState().set(false);
        }

        if (!AccountViewModel.isAutoLoginEnabled(sfUser)) {
            account.getAutoLoginState().set(false);
        }
    }

    /**
     * Example: old id "abc" and recreated id "ABC" count as the same under the case-insensitive
     * check, so nothing is saved or removed; "abc" to "xyz" saves the new account and drops "abc"
     * from the cache store. A null result from recreate is returned as is.
     */
    protected Account2 recreateAccount(Account2 oldAccount, SFSession session) {
        Account2 recreatedAccount = null;
        if (oldAccount != null) {
            recreatedAccount = oldAccount.recreate(session, sessionJson, apiConfig);
        }

        // if a new id was generated - save account and remove the old one from cache
        if (recreatedAccount != null && !oldAccount.getId().equalsIgnoreCase(recreatedAccount.getId())) {
            Log2.info("InitSessionTask", "The existing account with id: " + oldAccount.getId() + " has been recreated; new id: " +
                    recreatedAccount.getId());
            ServiceLocator.getItemRepository().saveAccount(recreatedAccount);
            ServiceLocator.getCacheStore().removeAccount(oldAccount.getId());
        }

        return recreatedAccount;
    }

    protected Account2 createAccount(SFSession session) {
        Account2 account;

        SFUser sfUser = (SFUser) session.getPrincipal();

        // An account already known for this user as an AccountViewModel keeps its stored settings.
        // A missing account, or one of another type, gets settings derived from the user's
        // permissions.
        Account2 presentAccount = ServiceLocator.getItemRepository().getAccount(sfUser.getId());
        BaseAccountViewModel.AccountSettings settings;
        if (presentAccount instanceof AccountViewModel) {
            // keep settings unchanged if they exist
            settings = ((AccountViewModel) presentAccount).getSettings();
        } else {
            settings = new BaseAccountViewModel.AccountSettings();
            settings.offlineCacheEnabled = AccountViewModel.isOfflineCacheEnabled(sfUser);
            settings.autoLoginEnabled = AccountViewModel.isAutoLoginEnabled(sfUser);
        }

        // The API host from the token is written in both cases, so reused settings pick up the
        // current host.
        settings.apiCp = apiConfig.getApiHost();

        // in this case, we create AccountViewModel object because settings that we read from presentAccount are
        // specific to a ViewModel object.
        account = new AccountViewModel(session, settings, sessionJson);

        // try to overwrite the existing account if it exists
        Account2 checkAccount = ViewModelRegistry.getTaskRunner().getAccounts().findById(account.getId());
        // checkAccount is looked up before addAccount so that an earlier entry with the same id
        // can be removed from the cache store afterwards.
        ServiceLocator.getItemRepository().addAccount(account);
        if (checkAccount != null) {
            ServiceLocator.getCacheStore().removeAccount(checkAccount.getId());
        }

        return account;
    }
}
