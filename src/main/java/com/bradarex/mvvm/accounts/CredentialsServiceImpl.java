/*
 * Supplies per-user credentials to the API client from an in-memory cache keyed by user id and
 * then by URI host, backed by the session database. Lookups try the cache first and fall back to a
 * stored session; persistCredentials writes to the database and marks the cache entry as saved so
 * that repeating a save with equal values is skipped. saveCredentials with an Account2 fills the
 * cache only and leaves the database untouched. The outer map is guarded by this object's lock,
 * while each per-user cache is used after the lock is released.
 */
package com.bradarex.mvvm.accounts;

import com.pelvaro.sharefile.api.SFCredential;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.ISFApiClient;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;
import com.bradarex.mobile.auth2.BasicReAuthHandler;
import com.bradarex.mobile.e0.session.SessionInfo;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCredentials;
import com.bradarex.mvvm.account.BasicCredentials;
import com.bradarex.mvvm.services.ItemNavigator;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.auth.account.AccountName;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import app.log.core.Log2;

public class CredentialsServiceImpl implements ItemNavigator {

    static private final String LOG_TAG = "CredentialsService";
    /**
     * Maps user id to that user's host-keyed cache; entries are created on demand by getUserCache
     * and dropped by removeListener.
     */
    private final HashMap<String, UserCredentialCache> userCaches = new HashMap<>();


    @Override
    public void saveCredentials(SFCredential credential, String uri, ISFApiClient userContext) {
        try {
            persistCredentials(userContext.getUserId(), new URI(uri), new BasicCredentials(credential.getUserName(), credential.getPassword()));
        } catch (URISyntaxException e) {
            Log2.error(LOG_TAG, e);
        }
    }

    @Override
    public SFDsAuthContext getDsAuthContext(String uri, ISFApiClient userContext) throws BaseApiException {
        return ServiceLocator.getAuthContextProvider().getAuthContext();
    }

    @Override
    public SFCredential getCredential(String uri, ISFApiClient userContext) {
        try {
            final AccountCredentials credentials = findCredentials(userContext.getUserId(), new URI(uri));

            if (credentials != null) {
                return new SFCredential(credentials.getUserName(), credentials.getPassword());
            }
        } catch (URISyntaxException e) {
            Log2.error(LOG_TAG, e);
        }

        return null;
    }

    /**
     * Synchronized so two threads cannot each create a cache for the same user and lose one; the
     * returned cache is then used without this lock.
     */
    private synchronized UserCredentialCache getUserCache(String userId) {
        UserCredentialCache userCache = userCaches.get(userId);
        if (userCache == null) {
            userCache = new UserCredentialCache();
            userCaches.put(userId, userCache);
        }
        return userCache;
    }

    @Override
    public void saveCookies(String uri, ISFApiClient userContext) {
        try {
            UserCredentialCache cache = getUserCache(userContext.getUserId());
            new BasicReAuthHandler().saveCookies(uri, userContext);
            cache.removeCredential(new URI(uri));
        } catch (Exception e) {
            Log2.error(LOG_TAG, e);
        }
    }

    @Override
    public void removeListener(Account2 account) {
        synchronized (this) {
            userCaches.remove(account.getId());
        }
        DataManager.getSession().setToken(account.getId());
    }

    @Override
    public AccountName getAccount(FileViewContract item) {
        SessionInfo sessionInfo = DataManager.getSession().findSession(item.getUri().toString(), item.getAccount().getId());
        if (sessionInfo != null && sessionInfo.getUserName() != null) {
            return new AccountName(sessionInfo.getUserName());
        } else {
            return null;
        }
    }

    @Override
    public AccountCredentials getCredentials(Account2 account2, URI uri) {
        return findCredentials(account2.getId(), uri);
    }

    @Override
    public void saveCredentials(Account2 account2, URI accountUri, AccountCredentials credentials) {
        Log2.verbose(LOG_TAG, "store credentials in memory for "+accountUri.toString());
        getUserCache(account2.getId()).putCredential(accountUri, new CachedCredential(credentials, false));

    }

    /**
     * Null credentials remove both the cached entry and the stored session URL. Otherwise the
     * write is skipped only when an entry already on disk matches by user name and password. A
     * cached entry that differs is replaced by the new credentials flagged as saved, and the new
     * values go to the database.
     */
    private void persistCredentials(String userId, URI accountUri, AccountCredentials credentials) {
        UserCredentialCache cache = getUserCache(userId);
        if (credentials == null) {
            cache.removeCredential(accountUri);
            DataManager.getSession().setCredentials(userId, accountUri.getHost());
        } else {
            CachedCredential cachedCredential = cache.getCachedCredential(accountUri);

            if (cachedCredential != null) {
                // Example: an entry put by saveCredentials(Account2, ...) has savedToDisk false,
                // so persisting the same user name and password still writes; a second persist of
                // those values returns here.
                if (cachedCredential.savedToDisk && cachedCredential.matches(credentials)) {
                    Log2.verbose(LOG_TAG, "credentials were already in disk "+accountUri.toString());
                    return;
                } else {
                    cache.putCredential(accountUri, new CachedCredential(credentials, true));
                    Log2.verbose(LOG_TAG, "credentials in memory, now save to disk "+accountUri.toString());
                }
            } else {
                cache.putCredential(accountUri, new CachedCredential(credentials, true));
                Log2.verbose(LOG_TAG, "no credentials in memory, now save to disk "+accountUri.toString());
            }


            // The id returned by the session store's saveAccount is passed straight to setStatus.
            int id = DataManager.getSession().saveAccount(accountUri.toString(), credentials.getUserName(), credentials.getPassword(), userId);

            DataManager.getSession().setStatus(id);
        }
    }

    @Override
    public boolean hasStoredCredentials(String userId) {
        BasicReAuthHandler basicReAuthHandler = new BasicReAuthHandler();
        return basicReAuthHandler.a(userId);
    }

    /**
     * A cache hit wins even if the database holds other values; a database hit is not put into the
     * cache, so every later miss queries the session store again.
     */
    private AccountCredentials findCredentials(String userId, URI uri) {
        UserCredentialCache cache = getUserCache(userId);
        CachedCredential cached = cache.getCachedCredential(uri);
        if (cached != null) {
            Log2.verbose(LOG_TAG, "Found credentials (cache) for: " + uri.toString());
            return cached.credentials;
        } else {
            final SessionInfo sessionInfo = (uri == null) ? null : DataManager.getSession().findSession(uri.toString(), userId);

            if (sessionInfo != null) {
                Log2.verbose(LOG_TAG, "Found credentials (db) for: " + uri.toString());
                return new BasicCredentials(sessionInfo.getUserName(), sessionInfo.getDomain());
            } else {
                Log2.verbose(LOG_TAG, "Didn't find credentials for "+uri.toString());
                return null;
            }
        }

    }

    /**
     * Keyed by host only, so URIs on the same host with different paths or ports share one entry.
     */
    private static class UserCredentialCache {
        public final HashMap<String, CachedCredential> credentialsByHost = new HashMap<>();

        public CachedCredential getCachedCredential(URI accountUri) {
            return credentialsByHost.get(accountUri.getHost());
        }

        public void removeCredential(URI accountUri) {
            credentialsByHost.remove(accountUri.getHost());
        }

        public void putCredential(URI accountUri, CachedCredential credentials) {
            credentialsByHost.put(accountUri.getHost(), credentials);
        }
    }

    private static class CachedCredential {
        public final AccountCredentials credentials;
        /**
         * True only for entries written through persistCredentials.
         */
        public boolean savedToDisk;

        public CachedCredential(AccountCredentials credentials, boolean savedToDisk) {
            this.credentials = credentials;
            this.savedToDisk = savedToDisk;
        }

        /**
         * False whenever the cached user name or password is null, so such an entry is always
         * rewritten on persist.
         */
        public boolean matches(AccountCredentials credentials) {
            return this.credentials.getUserName() != null && this.credentials.getPassword() != null
                    && this.credentials.getUserName().equals(credentials.getUserName())
                    && this.credentials.getPassword().equals(credentials.getPassword());
        }
    }
}
