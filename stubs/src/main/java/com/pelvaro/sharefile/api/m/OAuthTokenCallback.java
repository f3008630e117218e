/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.BaseApiException;

/** Result of an asynchronous token request. */
public interface OAuthTokenCallback {
    void onError(BaseApiException error);

    void onToken(OAuthToken token);
}
