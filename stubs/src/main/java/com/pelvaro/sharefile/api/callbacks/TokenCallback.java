/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.callbacks;

import com.pelvaro.sharefile.api.auth.ApiResponse;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.exceptions.ApiException;
import com.pelvaro.sharefile.api.i.BaseApiException;

/** Token result with the names this package gives it. */
public abstract class TokenCallback implements com.pelvaro.sharefile.api.m.OAuthTokenCallback, com.pelvaro.sharefile.api.m.SsoTokenCallback {
    public abstract void onSuccess(ApiResponse token);

    public abstract void onFailure(ApiException error);

    /** A token request (SsoTokenCallback) reports the token's hash first; a callback of the token needs only the token. */
    @Override
    public void onTokenHash(String tokenHash) {
    }

    @Override
    public void onError(BaseApiException error) {
        onFailure(error instanceof ApiException ? (ApiException) error : new ApiException(error));
    }

    @Override
    public void onToken(OAuthToken t) {
        onSuccess(t instanceof ApiResponse ? (ApiResponse) t : new ApiResponse(t.getAccessToken(), t.getRefreshToken(), t.getTokenType(), t.getAppHost(),
                t.getApiHost(), t.getSubdomain(), t.getExpiresIn()));
    }
}
