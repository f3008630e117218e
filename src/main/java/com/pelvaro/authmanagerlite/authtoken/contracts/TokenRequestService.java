/*
 * Service contract with two kinds of input. getTokenInfo and getTokenInfoForUser yield
 * Observable<AuthChallenge> streams from TokenRequestParams or a user id. fetchToken, saveToken
 * and deleteToken work on RequestParamInternal. deleteSession takes a bare session id and
 * reportError takes an AuthError, and neither of these two returns anything.
 */
package com.pelvaro.authmanagerlite.authtoken.contracts;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthError;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;

import io.reactivex.Observable;

public interface TokenRequestService {
    Observable<AuthChallenge> getTokenInfo(TokenRequestParams requestParams);
    Observable<Result<RequestTokenResponse>> fetchToken(RequestParamInternal auth);
    void saveToken(RequestParamInternal authParam, RequestTokenResponse requestTokenResponse);
    void reportError(AuthError authError);
    void deleteSession(String sessionId);
    Observable<AuthChallenge> getTokenInfoForUser(String userId);
    void deleteToken(RequestParamInternal requestParamInternal);
}
