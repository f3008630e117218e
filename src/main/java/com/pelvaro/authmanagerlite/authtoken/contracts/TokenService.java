package com.pelvaro.authmanagerlite.authtoken.contracts;

import c1.r_2;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import d0.b.j_2;

import java.io.IOException;

public interface TokenService {
    /**
     * Declares InterruptedException, which requestTokenWithState does not.
     */
    j_2<Result<RequestTokenResponse>> requestToken(RequestParamInternal requestParams, r_2<String> responseHolder) throws InterruptedException;
    /**
     * Same inputs as requestToken, plus an extra state value.
     */
    j_2<Result<RequestTokenResponse>> requestTokenWithState(RequestParamInternal requestParams, r_2<String> responseHolder, String state);
    boolean isTokenValid(RequestTokenResponse response, String username);
    /**
     * May throw IOException while checking the signature against the certificate.
     */
    boolean isSignatureValid(String cert, String sign) throws IOException;
}
