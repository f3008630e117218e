/*
 * Stores per-account state as rows of the users table, reading and writing through the shared
 * SfDatabaseHelper and the UsersDao mapper. Before they are stored, tokens, the PIN and the
 * session JSON are encrypted with CryptoKeyManager under a key tied to the row's userId. putState
 * only updates the token columns of a row that already exists. removeStateFor builds and saves a
 * full row from an account object, and hasState deletes a user's rows from four tables in one
 * transaction. Most failures are logged, and the method then returns null or false instead of
 * throwing.
 */
package com.bradarex.mobile.data.access;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.log.core.Log2;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.bradarex.mobile.annotations.EntityMapper;
import com.bradarex.mobile.annotations.MobileException;
import com.bradarex.mobile.annotations.QueryBuilder;
import com.bradarex.mobile.crypto.CryptoException;
import com.bradarex.mobile.crypto.CryptoKeyManager;
import com.bradarex.mobile.manager.SyncStateStore;
import com.bradarex.mobile.session.SessionManager;
import com.bradarex.mvvm.account.AccountViewModel;
import com.bradarex.mvvm.account.BaseAccountViewModel;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.account.Account2;

public class UserImplementation implements SyncStateStore {

    private Context context;
    /**
     * This is the process-wide singleton, obtained with the Application context.
     */
    private SfDatabaseHelper dbHelper;


    public UserImplementation(final Application application) {
        context = application;
        dbHelper = SfDatabaseHelper.getInstance(application);
    }

    @Override
    public UsersDao.UserRow getStateFor(Account2 account) {

        try {
            QueryBuilder qb = new QueryBuilder("users");
            qb.where(UsersDao.SqlFunctions.lower("username") + "=?", account.getUsername().toLowerCase());
            qb.where(UsersDao.SqlFunctions.lower("subdomain") + "=?", account.getDomain().toLowerCase());
            qb.where(UsersDao.SqlFunctions.lower("userid") + "=?", account.getId().toLowerCase());

            EntityMapper<UsersDao.UserRow> ro = UsersDao.mapFields();
            return ro.findFirst(dbHelper, qb);
        }
        catch (MobileException ex) {
            Log2.error("UserImplementation", ex);
        }
        return null;
    }

    @Override
    public UsersDao.UserRow getStateByPath(String userPath) {

        try {
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            // userPath is passed as the key to EntityMapper.find. Returns null on a mapper
            // failure.
            return users.find(dbHelper, userPath);
        }
        catch (MobileException ex) {
            Log2.error("UserImplementation", ex);
        }
        return null;
    }

    @Override
    public void removeStateByPath(String userPath) {
        // Only the two token columns are set to SQL NULL; the rest of the row stays as it is. If
        // no row matches, nothing changes.
        ContentValues v = new ContentValues();
        putNullable(v, "access_token", null);
        putNullable(v, "refresh_token", null);
        updateUser(userPath, v);
    }

    @Override
    public void clearStatePath(String userPath) {
        ContentValues v = new ContentValues();
        // Resets inactivity_time to now, which restarts the countdown that getPoisonPillStates
        // checks.
        v.put("inactivity_time", System.currentTimeMillis());
        updateUser(userPath, v);
    }

    @Override
    public ArrayList<UsersDao.UserRow> getAll() {
        try {
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            // Returns null, not an empty list, on a mapper failure.
            return users.findAll(dbHelper);
        }
        catch (MobileException ex) {
            Log2.error("UserImplementation", ex);
        }
        return null;
    }

    @Override
    @Deprecated
    public boolean hasState(String userPath) {

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
        }
        catch (SQLException e) {
            Log2.error("UserImplementation", e );
            return false;
        }

        // Every early return below happens before setTransactionSuccessful, so endTransaction in
        // finally rolls back the deletes already made.
        db.beginTransaction();

        Log2.warn("UserImplementation", "Delete user: "+userPath);
        try {
            // Session cookies are cleared outside the database, so a later rollback does not
            // restore them.
            SessionManager.clearSessionCookies(userPath);
            Log2.warn("UserImplementation", "Removed " + String.valueOf(db.delete("credentials", "sf_userid=?", new String[]{userPath})) + " records from credentials");
            Log2.warn("UserImplementation", "Removed " + String.valueOf(db.delete("syncmap_table", "user_id=?", new String[]{userPath})) + " records from syncmap");
            Log2.warn("UserImplementation", "Removed " + String.valueOf(db.delete("upload_download_queue", "user_id=?", new String[]{userPath})) + " records from queue");
            // The user row must be deleted exactly once. If no row matches, the result is 0, so
            // the transaction rolls back the credentials, syncmap and queue deletes and the method
            // returns false.
            if (db.delete("users", String.format("%s = ?", "userid"), new String[]{userPath}) != 1) {
                Log2.error("UserImplementation", new Exception("Failed to delete user record"));
                return false;
            }

            Log2.warn("UserImplementation", "Removed user successfully");
            db.setTransactionSuccessful();

        }
        catch (Exception ex) {
            Log2.error("UserImplementation", ex);
            return false;
        }
        finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Null or empty JSON clears lastSession and counts as success. Otherwise the JSON is encrypted
     * to bytes with the user's key. On a CryptoException the method returns false and leaves
     * lastSession unchanged.
     */
    private boolean encryptSession(UsersDao.UserRow user, String json) {
        if (json == null || json.isEmpty()) {
            user.lastSession = null;
            return true;
        }

        try {
            CryptoKeyManager key = CryptoKeyManager.getInstance();
            user.lastSession = key.encryptToBytes(json, user.userId);
            return true;
        } catch (CryptoException ex) {
            Log2.error("UserImplementation", "[CRITICAL] Failed to encrypt session json", ex);
        }

        return false;
    }

    @Override
    public void putState(String userName, OAuthToken response) {

        // A null or invalid token clears the stored tokens instead of updating them.
        if (response == null || !response.isValid()) {
            removeStateByPath(userName);
            return;
        }


        UsersDao.UserRow user = getStateByPath(userName);
        // This method never creates a row; it returns without writing when no user row exists yet.
        if (user == null) {
            return;
        }

        // Nothing is written if the user has no key or encryption fails, so the stored tokens stay
        // as they were.
        if (!copyAccountFields(user, response)) {
            return;
        }

        ContentValues values = new ContentValues();
        // The token values are the encrypted ones just set by copyAccountFields. The host and
        // subdomain come straight from the response.
        putNullable(values, "access_token", user.accessToken);
        putNullable(values, "refresh_token", user.refreshToken);
        putNullable(values, "apicp", response.getApiHost());
        putNullable(values, "subdomain", response.getSubdomain());
        updateUser(userName, values);
    }


    /**
     * A null value is written explicitly as SQL NULL so the column is cleared rather than left out
     * of the update.
     */
    private void putNullable(ContentValues v, String field, String value) {

        if (value == null) {
            v.putNull(field);
        }
        else {
            v.put(field, value);
        }
    }


    /**
     * The token is checked again here because this method does its own validation and does not
     * rely on putState. subdomain and apiControlPlane are assigned before the key check, so a
     * false result can leave them changed on the in-memory row.
     */
    private boolean copyAccountFields(UsersDao.UserRow sasAccount, OAuthToken response) {

        if (response == null || !response.isValid()) {
            sasAccount.accessToken = null;
            sasAccount.refreshToken = null;
            return true;
        }

        sasAccount.subdomain = response.getSubdomain();
        sasAccount.apiControlPlane = response.getApiHost();

        try {
            CryptoKeyManager mgr = CryptoKeyManager.getInstance();
            // Encryption needs a key for this userId. Without one the method returns false before
            // either token is touched.
            if (!mgr.hasKey(sasAccount.userId)) {
                Log2.debug("UserImplementation", "No key exists for the userid (the account may not have been saved to the database yet)");
                return false;
            }

            sasAccount.accessToken = mgr.encrypt(response.getAccessToken(), sasAccount.userId);
            sasAccount.refreshToken = mgr.encrypt(response.getRefreshToken(), sasAccount.userId);
        } catch (CryptoException ex) {
            Log2.error("UserImplementation", "[CRITICAL] Failed to encrypt access token", ex);
            return false;
        }

        return true;
    }

    private void updateUser(String userPath, ContentValues values) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Matches on the userid column. The number of rows updated is ignored, and SQL errors
            // are only logged.
            db.update("users", values, String.format("%s = ?", "userid"), new String[] { userPath });
        }
        catch (SQLException e) {
            Log2.error("UserImplementation", e );
        }
    }

    @Override
    public void removeStateFor(Account2 account) {

        // If there is no stored row, a new one carrying only the userId is used, so every other
        // field comes from the account.
        UsersDao.UserRow sas = getStateByPath(account.getId());
        if (sas == null) {
            sas = new UsersDao.UserRow();
            sas.userId = account.getId();
        }

        // StandAloneAccount is checked before AccountViewModel. Any other account type throws.
        if (account instanceof StandAloneAccount) {
            saveNewAccount((StandAloneAccount)account, sas);
        }
        else if (account instanceof AccountViewModel ){
            saveFullAccount((AccountViewModel)account, sas);
        }
        else {
            throw new RuntimeException("Account View Model not supported");
        }
    }

    /**
     * Uses a fixed loginType, clears the SAML fields and the poison pill interval, and stores no
     * session JSON.
     */
    private void saveNewAccount(StandAloneAccount account, UsersDao.UserRow sas) {
        sas.loginType = 4;
        sas.samlExpiry = 0;
        sas.samlToken = null;
        sas.poisonPillInterval = 0L;
        copyAccountFields(sas, account);

        try {
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            users.save(dbHelper, sas);
        }
        catch (MobileException e) {
            Log2.error("UserImplementation", "Failed to save user", e);
        }
    }

    private void saveFullAccount(AccountViewModel account, UsersDao.UserRow sas) {
        BaseAccountViewModel.AccountSettings settings = account.getSettings();

        {
           Integer poisson = account.getPoisonPillInterval();
           // A null interval is stored as -1, which getPoisonPillStates excludes through its "> 0"
           // condition. For example, 30 is stored as 30L.
           sas.poisonPillInterval = poisson == null ? -1L : poisson.longValue();
        }

        copyAccountFields(sas, account);
        encryptSession(sas, account.getUserKey());

        if (account instanceof WorxSpaceAccount) {
            // This runs after copyAccountFields, so the account's secret replaces the
            // wsSecTokenHash copied from its settings.
            sas.wsSecTokenHash = account.getSecret();
        }

        // SAML managed accounts
        if (settings instanceof SecondaryAccountViewModel.SecondaryAccountSettings) {
            SecondaryAccountViewModel.SecondaryAccountSettings saml = (SecondaryAccountViewModel.SecondaryAccountSettings) settings;
            sas.samlExpiry = saml.samlExpiry;
            sas.samlToken = saml.samlToken;
            sas.loginType = 3;
        }
        else {
            sas.samlExpiry = 0;
            sas.samlToken = null;
            // SAML-managed settings force loginType 3 and keep their expiry and token. Every other
            // account takes its own login type with the SAML fields cleared.
            sas.loginType = account.getLoginType();
        }

        try {
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();

            users.save(dbHelper, sas);
        }
        catch (MobileException e) {
            Log2.error("UserImplementation", "Failed to save user", e);
        }
    }

    /**
     * settings and settings.authType must be non-null. authType is stored as its enum ordinal, so
     * reordering that enum's constants changes the meaning of stored values. overrideSyncSettings
     * is stored as 0 when true and 2 when false. Each save also resets inactivityTime to now.
     */
    private void copyAccountFields(UsersDao.UserRow sasAccount, BaseAccountViewModel account) {
        BaseAccountViewModel.AccountSettings settings = account.getSettings();
        sasAccount.accountName = settings.accountName;
        sasAccount.userName = account.getUsername();
        sasAccount.subdomain = account.getDomain();
        sasAccount.apiControlPlane = account.getAccountName();
        sasAccount.cacheFiles = settings.offlineCacheEnabled;
        sasAccount.cellularSyncEnabled = settings.cellularSyncEnabled;
        sasAccount.overrideSyncSettings = settings.overrideSyncSettings ? 0 : 2;
        sasAccount.rememberLogin = settings.autoLoginEnabled;
        sasAccount.authType = settings.authType.ordinal();
        sasAccount.inactivityTime = System.currentTimeMillis();
        sasAccount.isLocked = settings.sessionLocked;
        // encrypt pin if it exists
        encryptPin(sasAccount, settings.passcode);
        sasAccount.requirePasscodeAfter = settings.lockTimeout;
        sasAccount.lockAfterAttempts = settings.maxAttempts;
        sasAccount.currentFailedAttempts = settings.attemptCount;
        sasAccount.wsSecTokenHash = settings.wsSectokenHash;
    }

    /**
     * Null or empty PIN clears passcode and counts as success. Otherwise the PIN is encrypted with
     * the user's key, and false is returned on a CryptoException. copyAccountFields ignores this
     * result.
     */
    private boolean encryptPin(UsersDao.UserRow sasAccount, String pin) {
        if (pin == null || pin.isEmpty()) {
            sasAccount.passcode = null;
            return true;
        }

        try {
            CryptoKeyManager key = CryptoKeyManager.getInstance();
            sasAccount.passcode = key.encrypt(pin, sasAccount.userId);
            return true;
        } catch (CryptoException ex) {
            Log2.error("UserImplementation", "[CRITICAL] Failed to encrypt pin/passcode", ex);
        }

        return false;
    }

    @Override
    public ArrayList<UsersDao.UserRow> getPoisonPillStates() {
        QueryBuilder qb = new QueryBuilder("users");
        // The first condition has no bind arguments.
        qb.where(String.format("%s > 0", "poisonpill_interval"), new String[0]); // get only users with poison pill interval set
        // Intervals are in seconds and timestamps in milliseconds, hence the factor of 1000. With
        // an interval of 600 and an inactivity_time 700000 ms in the past, 700000 > 600000, so the
        // row is returned.
        qb.where(String.format("? - %s > %s * 1000", "inactivity_time", "poisonpill_interval"), String.valueOf(System.currentTimeMillis()));

        try {
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            return users.findAll(dbHelper, qb);
        }
        catch (MobileException e) {
            Log2.error("UserImplementation", e);
        }

        // Returns null, not an empty list, on a mapper failure.
        return null;
    }
}
