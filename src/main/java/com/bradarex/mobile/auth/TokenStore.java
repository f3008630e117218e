package com.bradarex.mobile.auth;

import com.bradarex.mobile.manager.DataManager;
import com.pelvaro.sharefile.api.e.OAuthToken;

import java.util.concurrent.ConcurrentHashMap;

/**
 * OAuth tokens of the process, keyed by account id or by connector address. Filled from
 * the stored user rows when the accounts are restored, and on sign-in.
 */
public class TokenStore {

    private static final TokenStore instance = new TokenStore();

    private final ConcurrentHashMap<String, OAuthToken> tokens = new ConcurrentHashMap<>();

    public static TokenStore getInstance() {
        return instance;
    }

    public OAuthToken getToken(String key) {
        return key == null ? null : tokens.get(key);
    }

    public void putToken(String key, OAuthToken token) {
        if (token == null) {
            tokens.remove(key);
        } else {
            tokens.put(key, token);
        }
    }

    /**
     * Keeps the token of a signed-in account and writes it to the account's stored row (encrypted),
     * where the next process start finds it.
     */
    public void save(String accountId, OAuthToken token) {
        putToken(accountId, token);
        DataManager.getSyncStateStore().updateToken(accountId, token);
    }

    public void removeToken(String key) {
        tokens.remove(key);
    }
}
