package com.pelvaro.authmanagerlite.authtoken.contracts;

import c1.r_2;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import d0.b.j_2;

public interface TokenFetcher {
    /**
     * Unlike TokenService, the caller supplies the OIDC configuration with each request.
     */
    j_2<Result<RequestTokenResponse>> requestTokenWithConfig(RequestParamInternal requestParams,
                                                             r_2<String> responseHolder, OIDCConfiguration oidcConfig);
    /**
     * Pairs the response with the request parameters it was fetched for.
     */
    void storeToken(RequestParamInternal authParam, RequestTokenResponse requestTokenResponse);
}
