/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.BaseApiException;

/** Result of a single sign-on token request: the token's hash, the token, or the failure. */
public interface SsoTokenCallback {
    void onTokenHash(String tokenHash);

    void onToken(OAuthToken token);

    void onError(BaseApiException error);
}
