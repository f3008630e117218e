/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.BaseApiException;

/** Told when the client renews the user's token, or fails to. */
public interface TokenRenewalListener {
    void storeNewToken(ISFApiClient client, OAuthToken newToken);

    void tokenRenewFailed(ISFApiClient client, BaseApiException error);
}
