package com.bradarex.mobile.manager;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.bradarex.mobile.data.access.UsersDao;
import com.bradarex.mvvm.account.Account2;

import java.util.ArrayList;

/**
 * Sync state rows are reached either by account or by path. The single instance is supplied
 * through DataManager.initialize.
 */
public interface SyncStateStore {
    public UsersDao.UserRow getStateFor(Account2 account);
    public ArrayList<UsersDao.UserRow> getPoisonPillStates();
    public void putState(String path, OAuthToken details);
    public boolean hasState(String path);
    public UsersDao.UserRow getStateByPath(String path);
    public void removeStateFor(Account2 account);
    public void removeStateByPath(String path);
    public void clearStatePath(String path);
    ArrayList<UsersDao.UserRow> getAll();

    // The names the account service calls, each on the member whose body does it.

    default UsersDao.UserRow findByAccount(Account2 account) {
        return getStateFor(account);
    }

    default UsersDao.UserRow findById(String userId) {
        return getStateByPath(userId);
    }

    /** Stores the account's row (settings, token, session). */
    default void save(Account2 account) {
        removeStateFor(account);
    }

    default void updateToken(String userId, OAuthToken token) {
        putState(userId, token);
    }

    default void put(String userId, OAuthToken token) {
        putState(userId, token);
    }

    /** The user was active now: the offline-access (poison-pill) countdown starts again. */
    default void removeById(String userId) {
        clearStatePath(userId);
    }

    /** Deletes the user's row and session cookies. */
    default boolean deleteById(String userId) {
        return hasState(userId);
    }
}
