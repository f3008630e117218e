/*
 * Rebuilds accounts from stored per-user rows and writes them back, using a key manager that
 * encrypts each user's secrets under a key named by the user id, a shared token store and the
 * UserInfo preferences. Reading goes through toAccount, which decrypts a row back into a token, an
 * optional password and an optional session before choosing the account subtype. Writing goes the
 * other way: addAccount makes sure a key exists, then saveAccount stores the row and whatever
 * token the token store holds for that id at that moment. The last-used account id, the app
 * version code and an SSO user id are written together by saveCurrentAccount.
 */
package com.bradarex.mvvm.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.pelvaro.sharefile.api.models.SFSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bradarex.mobile.activities.login.InitSessionTask;
import com.bradarex.mobile.common.SessionTracker;
import com.bradarex.mobile.mdx.SamlToken;
import com.bradarex.mobile.mdx.SamlTokenHolder;
import com.bradarex.mobile.crypto.CryptoException;
import com.bradarex.mobile.crypto.CryptoKeyManager;
import com.bradarex.mobile.data.access.UsersDao;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mobile.session.SessionManager;
import com.bradarex.mobile.session.task.ReloginSessionTask;
import com.bradarex.mobile.auth.TokenStore;
import com.bradarex.mobile.util.ConnectorSync;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.BaseAccountViewModel;
import com.bradarex.mvvm.account.DefaultAccount;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ItemRepository;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.analytics.AnalyticsHelper;
import app.session.AppEvent;
import app.log.core.Log2;

public class AccountsServiceImpl implements ItemRepository {

    static private final String LOG_TAG = "AccountsService";
    /**
     * Preferences file holding sfuserid, ssouserid and version; it is a mutable static, so
     * reassigning it redirects every later read and write in this class.
     */
    public static String PREFS_NAME = "UserInfo";

    /**
     * Every preferences read and write and the package lookup go through this context, held for
     * the service's lifetime.
     */
    protected final Context context;

    public AccountsServiceImpl(Context application) {
        context = application;
    }

    /**
     * Rebuilds one account from a stored row. Returns null when no key exists for the user id or
     * the remembered passcode fails to decrypt, so getAccounts drops that row; a failure to obtain
     * the key manager is rethrown unchecked. A token that fails to decrypt is only logged, leaving
     * the token store unchanged for this user.
     */
    private Account2 toAccount(UsersDao.UserRow userRow) {
        CryptoKeyManager keyManager;
        try {
            keyManager = CryptoKeyManager.getInstance();
        } catch (CryptoException e) {
            throw new RuntimeException("Failed to initialize Crypto System");
        }

        // Without the per-user key nothing in the row can be decrypted, so the row is skipped
        // rather than returned half-built.
        if (!keyManager.hasKey(userRow.userId)) {
            Log2.error(LOG_TAG, new Exception("[CRITICAL] Didn't find key for user in the database"));
            return null;
        }

        // Restore the stored token pair of this user
        if (userRow.refreshToken != null && userRow.accessToken != null) {
            try {
                String accessToken = keyManager.decrypt(userRow.accessToken, userRow.userId);
                String refreshToken = keyManager.decrypt(userRow.refreshToken, userRow.userId);
                // The control-plane value fills two constructor positions and the last argument is
                // a fixed constant, not anything read from the row.
                OAuthToken token = new OAuthToken(accessToken, refreshToken, "bearer", userRow.apiControlPlane, userRow.apiControlPlane,
                        userRow.subdomain, 16777215L);
                // The restored token becomes visible to reloadAccount and saveAccount through the
                // shared token store.
                TokenStore.getInstance().putToken(userRow.userId, token);
            } catch (CryptoException e) {
                Log2.error(LOG_TAG, e);
            }
        }

        String password = null;
        // Decrypted only when remember-login is set and a non-empty passcode exists; otherwise the
        // account is built with a null password.
        if (userRow.rememberLogin && userRow.passcode != null && !userRow.passcode.isEmpty()) {
            try {
                password = keyManager.decrypt(userRow.passcode, userRow.userId);
            } catch (CryptoException e) {
                Log2.error(LOG_TAG, e);
                // Unlike a token failure, a passcode that cannot be decrypted drops the whole
                // account.
                return null;
            }
        }

        DefaultAccount account = new DefaultAccount(userRow, password);
        // Login type 4 returns a stand-alone account at once, so any stored session in the row is
        // never read for it.
        if (userRow.loginType == 4) {
            return account.createStandAloneAccount();
        }

        // Restore the stored session, if there is one
        byte[] encryptedSession = userRow.lastSession;
        // A null or zero-length blob means no session; the plain DefaultAccount is returned and
        // can later go through resolveAccount.
        if (encryptedSession != null && encryptedSession.length > 0) {
            try {
                String sessionJson = keyManager.decryptToString(encryptedSession, userRow.userId);
                JsonElement element = new JsonParser().parse(sessionJson);
                // Even a session that deserializes is accepted only when it has a principal.
                SFSession session = (SFSession) new ODataDeserializer().deserialize(element, null);
                if (session != null && session.getPrincipal() != null) {
                    return account.createAccount(session, sessionJson);
                }
                // Reached when the JSON parsed but gave no session or no principal; control falls
                // through to return the plain account.
                Log2.error(LOG_TAG, new Exception("Faulty Json = " + sessionJson));
            } catch (CryptoException | IncompatibleClassChangeError e) {
                Log2.error(LOG_TAG, e);
            }
        }

        return account;
    }

    @Override
    public ArrayList<Account2> getAccounts() {
        ArrayList<Account2> accounts = new ArrayList<Account2>();

        for (UsersDao.UserRow user : DataManager.getSyncStateStore().getAll()) {
            Account2 account = toAccount(user);
            if (account != null) {
                accounts.add(account);
            }
        }

        return accounts;
    }

    @Override
    public void clear(String[] removeAccountIds) {
        for (String removeId : removeAccountIds) {
            final Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(removeId);
            if (account != null) {
                ViewModelRegistry.getTaskRunner().getAccounts().remove(account);
            }
        }
    }

    @Override
    public void remove(String accountId) {
        if (!ServiceLocator.getCacheStore().deleteCachedUser(accountId)) {
            Log2.error(LOG_TAG, new Exception("Failed to delete user from database"));
        }

        // Both the emptiness and the null check guard the get() calls that follow.
        if (!ViewModelRegistry.getTaskRunner().getPendingOpenActionHolder().isEmpty() && ViewModelRegistry.getTaskRunner().getPendingOpenActionHolder().get() != null) {
            // Compared case-insensitively, so a pending item id differing from the account id only
            // in case still matches and is cleared.
            if (ViewModelRegistry.getTaskRunner().getPendingOpenActionHolder().get().getItemId().equalsIgnoreCase(accountId)) {
                ViewModelRegistry.getTaskRunner().getPendingOpenActionHolder().set(null);
            }
        }

        ServiceLocator.getFolderEvents().clearFor(accountId);
    }

    @Override
    public Account2 findAccount(Account2 _account) {
        UsersDao.UserRow userRow = DataManager.getSyncStateStore().findByAccount(_account);
        if (userRow != null) {
            return toAccount(userRow);
        } else {
            return null;
        }
    }

    @Override
    public void release(Account2 account) {
        // Removes only the stored row; unlike deleteAccountData it leaves the session and the
        // token store alone.
        DataManager.getSyncStateStore().removeById(account.getId());
    }

    @Override
    public Account2 getAccount(String id) {
        UsersDao.UserRow user = DataManager.getSyncStateStore().findById(id);
        // Null both for an unknown id and for a row that toAccount rejects.
        return (user == null) ? null : toAccount(user);
    }

    @Override
    public String getLastAccountId() {
        // Returns an empty string, not null, when nothing was saved; saveCurrentAccount(null) also
        // writes an empty string, so the two cases read the same.
        String userId = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("sfuserid", "");
        return userId;
    }

    /**
     * Acts only when SSO is enabled and the account is non-null with login type 3; it then records
     * the id under ssouserid and maps the provider user name to it. In every other case ssouserid
     * stays absent, because saveCurrentAccount removed it just before.
     */
    private void storeSsoUserId(Account2 _account) {
        if (!ServiceLocator.getMdxService().isSsoEnabled()) {
            return;
        }

        Account2 account = _account;

        //Store the SSOUserId for MDX sessions
        // Check if the login type we have matches a Worx Session
        if (account != null) {

            if (account.getLoginType() == 3) {
                final String sfUserId = account.getId();

                //store the worx space SSO user id
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("ssouserid", sfUserId).commit();
                //Also map the MDX provider username to the sfuserid
                MdxUserIdMapper.storeMdxUserId(account, context);
            }
        }
    }

    /**
     * ssouserid is removed first so switching to an account that does not qualify leaves no
     * earlier SSO id behind. A null account stores an empty id; each write is committed
     * synchronously.
     */
    public void saveCurrentAccount(Account2 account) {

        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove("ssouserid").commit();

        final String sfUserId = (account != null) ? account.getId() : "";

        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("sfuserid", sfUserId).commit();
        // Stored next to the id; the value is 0 when the package lookup fails.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("version", getVersionCode()).commit();

        storeSsoUserId(account);
    }

    @Override
    public Account2 resolveAccount(Account2 account) {
        // Only DefaultAccount instances go through reloadAccount; any other subtype is returned
        // unchanged.
        if (account instanceof DefaultAccount) {
            return reloadAccount(account);
        }
        return account;
    }

    private int getVersionCode() {
        // Starts at 0 and keeps it when the lookup throws or returns no info, so callers never see
        // an exception from here.
        int versionCode = 0;

        try {
            final PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    @Override
    public void clear() {
        SessionTracker.getInstance().endSession();
    }

    @Override
    public void addAccount(Account2 account) {
        // The key must exist before saveAccount writes encrypted data, so it is ensured first; an
        // existing key is reused so data already encrypted under it for this id stays readable.
        // Key-manager failures abort with an unchecked exception and nothing is saved.
        try {
            CryptoKeyManager keyManager = CryptoKeyManager.getInstance();
            if (keyManager.hasKey(account.getId())) {
                Log2.debug(LOG_TAG, "There is already a key for this user id?!? Reuse it in case the user is adding the same account again");
            } else {
                keyManager.createKey(account.getId());
            }
        } catch (CryptoException e) {
            throw new RuntimeException("[CRITICAL] failed to create key for new user");
        }
        saveAccount(account);
    }

    @Override
    public Account2 createDummyAccount(String cpmHost) {
        // The id is "dummy" followed by the current time in milliseconds, e.g. 12345 ms gives
        // "dummy12345"; the host string becomes the account name.
        final String uuid = "" + System.currentTimeMillis();
        final String accountId = "dummy" + uuid;
        return createMdxOnPremAccount(cpmHost, accountId);
    }

    @Override
    public boolean isSsoEligible(Account2 accountInfo) {
        return ServiceLocator.getMdxService().isEligible(accountInfo);
    }

    @Override
    public void setLastAccount(Account2 account) {
        // The first-add event fires only while the stored timestamp is 0 or less; writing the
        // current time afterwards stops it firing again until these preferences are cleared. Then
        // the account becomes current and a tracked session starts for it.
        SharedPreferences prefs = context.getSharedPreferences("com.bradarex.mobile", Context.MODE_PRIVATE);
        // Track the first account ever added
        long anyAccountTimestamp = prefs.getLong("com.bradarex.mobile.analytics.ftuadduser", 0);
        if (anyAccountTimestamp <= 0) {
            AnalyticsHelper.trackNamedEvent(AppEvent.FirstTimeAddAccount, account.getDomain());
            prefs.edit().putLong("com.bradarex.mobile.analytics.ftuadduser", System.currentTimeMillis()).apply();
        }
        saveCurrentAccount(account);
        SessionTracker.getInstance().startSession(account);
    }

    @Override
    public void deleteAccountData(Account2 account) {
        // Removes the session, the token and the stored row in that order; a session-removal
        // failure is logged and the token and row are still removed.
        try {
            SessionManager.removeSession(account.getId());
        } catch (InvalidStateException e) {
            Log2.error(LOG_TAG, e);
        }
        TokenStore.getInstance().removeToken(account.getId());
        DataManager.getSyncStateStore().deleteById(account.getId());
    }

    @Override
    public void clearMdxSamlToken() {
        Log2.debug(LOG_TAG, "clearMDXSAMLToken()");
        // A freshly constructed SamlToken replaces whatever is held, so the holder still returns
        // an object after clearing.
        SamlToken clear = new SamlToken();
        SamlTokenHolder.setToken(clear);
    }

    @Override
    public Account2 reloadAccount(Account2 account2) {

        OAuthToken apiResponse = TokenStore.getInstance().getToken(account2.getId());

        // Relogin runs only when a token is stored and its isValid() check passes. Otherwise the account
        // comes back unchanged.
        if (apiResponse != null && apiResponse.isValid()) {
            InitSessionTask sessionTask;

            // Login type 6 uses the relogin task built with the account secret, with onPostExecute
            // overridden to do nothing; other types use the plain session task.
            if (account2.getLoginType() == 6) {

                Log2.debug(LOG_TAG, "Use Workspace Relogin Task so that WS user change can be handled");

                sessionTask = new ReloginSessionTask(account2 , context, apiResponse , account2.getSecret())
                {
                    @Override
                    protected void onPostExecute(Account2 resultAccount) {
                    }

                };
            } else {
                sessionTask = new InitSessionTask(account2, context, apiResponse);
            }

            // A null result keeps the original account, so a non-null account passed in always
            // comes back non-null.
            Account2 recreatedAccount = sessionTask.loadSession();

            if (recreatedAccount != null) {
                account2 = recreatedAccount;
            }
        }

        return account2;
    }

    @Override
    public void saveAccount(Account2 account) {

        // For this subtype the config JSON is stored only when none exists yet for the id; later
        // saves never overwrite it.
        if (account instanceof WorxSpaceAccount) {

            if (ServiceLocator.getCacheStore().getWsConfig(account.getId()) == null) {
                Log2.debug(LOG_TAG, "Insert new WsConfig") ;

                ServiceLocator.getCacheStore().saveWsConfig(account.getId(), ((WorxSpaceAccount) account).getConfigJson());

            } else {
                Log2.debug(LOG_TAG, "Account has already updated WsConfig") ;
            }
        }

        // The row is written first, then the token the token store currently holds for this id,
        // which is null when none was put there.
        DataManager.getSyncStateStore().save(account);

        OAuthToken apiResponse = TokenStore.getInstance().getToken(account.getId());
        DataManager.getSyncStateStore().updateToken(account.getId(), apiResponse);
    }

    /**
     * Compares ids, not instances; false when the task runner has no current account.
     */
    private static boolean isCurrentAccount(Account2 account) {
        boolean isCurrent;
        // check if the account to remove is the current account
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isEmpty()) {
            isCurrent = false;
        } else {
            isCurrent = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId().equals(account.getId());
        }

        return isCurrent;
    }

    /**
     * Sign out for a given list of accounts
     *
     * @param loginType the account type (WorxSpace, MDX) that will be cleared
     */
    @Override
    public void clear(int loginType) {
        // Only login types 6 and 3 are accepted; any other value throws before any account is
        // touched.
        if (!(
                (loginType == 6)
                        || (loginType == 3)
        )) {
            throw new RuntimeException("Single Sign-out should not be called for non-MDX/ non-WorxSpace accounts. loginType sent= " + loginType);
        }

        // Accounts are rebuilt from storage, so these are new objects; the current account is
        // recognised by id only.
        ArrayList<Account2> allAccountsList = getAccounts();

        // Adjust current account to remove, to know what accounts will be signed in afterwards
        for (Account2 accountToRemove : allAccountsList) {
            if (accountToRemove.getLoginType() != loginType) {
                continue;
            }

            // For the current account the view model instance is dropped and the saved current id
            // is set to empty, which also removes ssouserid; other matching accounts only
            // unregister their listeners. No rows are deleted here.
            if (isCurrentAccount(accountToRemove)) {
                // The current account needs to be modified
                ViewModelRegistry.removeViewModelInstance(null);
                saveCurrentAccount(null);
            } else {
                accountToRemove.unregisterListeners();
            }
        }
    }


    @Override
    public boolean isSignedIn() {
        return ServiceLocator.getMdxService().isSignedIn();
    }

    @Override
    public String getShareFileUserId(String MDXuserName) {
        // The name is lower-cased before lookup; an empty or unmapped name yields an empty string.
        return MdxUserIdMapper.lookupShareFileUserId(MDXuserName, context);
    }

    @Override
    public void unsupportedOperation() {
        throw new RuntimeException("This should not be called for non-worxedit flavors");
    }

    /**
     * Builds a stand-alone account with an empty passcode and puts ConnectorSync.INVALID_CONNECTOR
     * into the token store under the id before addAccount, so saveAccount stores that token along
     * with the new row and key.
     */
    private Account2 createMdxOnPremAccount(String username, String accountId) {
        final BaseAccountViewModel.AccountSettings accountFactory = new BaseAccountViewModel.AccountSettings();
        accountFactory.accountName = username;
        accountFactory.passcode = "";
        final StandAloneAccount account = new StandAloneAccount(accountFactory, accountId);
        TokenStore.getInstance().putToken(accountId.toString(), ConnectorSync.INVALID_CONNECTOR);
        addAccount(account);
        return account;
    }

    @Override
    public void  saveAccount(MDXConnectors connectors, Account2 account) {
        // Needs a non-null account that the service reports as on-prem and a non-empty connector
        // list; stale connectors are removed before the list is saved. A failed check only logs.
        if (account != null && ServiceLocator.getMdxService().isOnPremAccount(account.getId())) {
            if (connectors != null && connectors.getConnectorsList() != null && !connectors.getConnectorsList().isEmpty()) {
                ConnectorSync.removeStaleConnectors(account, connectors.getConnectorsList());
                ConnectorSync.saveConnectors(account, connectors.getConnectorsList());
            } else {
                Log2.debug(LOG_TAG, "MDX connectors NULL or empty. Not configuring onPrem connectors account");
            }
        } else {
            Log2.error(LOG_TAG, new Exception("Invalid Account received for updating MDX connectors"));
        }
    }


    /**
     * Returns the account holding the MDX on-prem connectors, creating it when connectors are available.
     */
    @Override
    public Account2 getOrCreateOnPremAccount(MDXConnectors connectors) {
        // An existing account under the fixed on-prem id is returned whatever connectors are
        // passed; a row that toAccount rejects also leads to the create path.
        final Account2 account = getAccount(MDXConnectors.OnPremAccountSFUserId);

        if (account != null) {
            Log2.debug(LOG_TAG, "Returning existing MDX onPrem account");
            return account;
        }

        // Creation needs a non-empty list; a null or empty list returns null and creates nothing.
        if (connectors != null && connectors.getConnectorsList() != null && connectors.getConnectorsList().size() != 0) {
            Log2.debug(LOG_TAG, "Creating new MDX onPrem account");
            return createMdxOnPremAccount(MDXConnectors.OnPremAccountName, MDXConnectors.OnPremAccountSFUserId);
        } else {
            Log2.debug(LOG_TAG, "MDX connectors list NULL empty. Not creatng any new MDX onPrem account");
            return null;
        }

    }
}
