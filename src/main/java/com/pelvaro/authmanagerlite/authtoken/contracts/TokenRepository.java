/*
 * Declares token operations keyed by RequestParamInternal. fetchToken yields an Observable of
 * Result-wrapped responses, saveToken takes the params plus a response, and deleteToken takes the
 * params alone. fetchTokenInfo maps a String to an AuthChallenge stream, and reportError accepts
 * an AuthError.
 */
package com.pelvaro.authmanagerlite.authtoken.contracts;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthError;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import io.reactivex.Observable;

/**
 * Interface for interacting with Authentication Manager to fetch the tokens and related info.
 */
public interface TokenRepository {
    Observable<Result<RequestTokenResponse>> fetchToken(RequestParamInternal requestParams);
    Observable<AuthChallenge> fetchTokenInfo(String params);
    void saveToken(RequestParamInternal requestParamInternal, RequestTokenResponse response);
    void reportError(AuthError rfApi);
    void deleteToken(RequestParamInternal requestParamInternal);
}
