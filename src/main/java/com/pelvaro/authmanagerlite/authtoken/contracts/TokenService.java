/*
 * Contract for requesting a token from RequestParamInternal and a Retrofit Response<String>
 * holder, either plainly (which may throw InterruptedException) or with an extra state string. It
 * also has checks that a response is valid for a username and that a signature string matches a
 * certificate string.
 */
package com.pelvaro.authmanagerlite.authtoken.contracts;

import retrofit2.Response;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import io.reactivex.Observable;

import java.io.IOException;

public interface TokenService {
    Observable<Result<RequestTokenResponse>> requestToken(RequestParamInternal requestParams, Response<String> responseHolder) throws InterruptedException;
    Observable<Result<RequestTokenResponse>> requestTokenWithState(RequestParamInternal requestParams, Response<String> responseHolder, String state);
    boolean isTokenValid(RequestTokenResponse response, String username);
    boolean isSignatureValid(String cert, String sign) throws IOException;
}
