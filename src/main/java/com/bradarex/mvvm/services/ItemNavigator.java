/*
 * Extends the client library's CredentialProvider. Callers store and read credentials in two ways:
 * per URI string together with an API client, or per account and URI. hasStoredCredentials checks
 * by user id whether any are kept.
 */
package com.bradarex.mvvm.services;

import com.pelvaro.sharefile.api.SFCredential;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.ISFApiClient;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCredentials;
import com.bradarex.mvvm.auth.account.AccountName;
import java.net.URI;

/**
 * Credentials and sign-in context for the hosts an account reaches (the server, connectors, shares),
 * under the names their callers use.
 */
public interface ItemNavigator extends com.pelvaro.sharefile.api.m.CredentialProvider {
    void saveCredentials(SFCredential credential, String uri, ISFApiClient userContext);

    /**
     * Declares the library's checked BaseApiException, so every caller must catch it or pass it
     * on.
     */
    SFDsAuthContext getDsAuthContext(String uri, ISFApiClient userContext) throws BaseApiException;

    SFCredential getCredential(String uri, ISFApiClient userContext);

    void saveCookies(String uri, ISFApiClient userContext);

    void removeListener(Account2 account);

    AccountName getAccount(FileViewContract item);

    AccountCredentials getCredentials(Account2 account2, URI uri);

    /**
     * Pairs with getCredentials(Account2, URI): the account and URI given here are the lookup key
     * used there.
     */
    void saveCredentials(Account2 account2, URI accountUri, AccountCredentials credentials);

    boolean hasStoredCredentials(String userId);
}
