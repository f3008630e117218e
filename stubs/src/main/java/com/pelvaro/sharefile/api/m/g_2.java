/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.BaseApiException;

/** Told when the client renews the user's token, or fails to. */
public interface g_2 {
    void storeNewToken(h_2 client, OAuthToken newToken);

    void tokenRenewFailed(h_2 client, BaseApiException error);
}
