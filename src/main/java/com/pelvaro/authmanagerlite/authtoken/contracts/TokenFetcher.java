/*
 * Contract for obtaining a token as an RxJava Observable of Result-wrapped RequestTokenResponse
 * values, given internal request params, a Retrofit Response<String> holder and an
 * OIDCConfiguration. A second method takes the same params type together with an already fetched
 * response.
 */
package com.pelvaro.authmanagerlite.authtoken.contracts;

import retrofit2.Response;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import io.reactivex.Observable;

public interface TokenFetcher {
    Observable<Result<RequestTokenResponse>> requestTokenWithConfig(RequestParamInternal requestParams,
                                                             Response<String> responseHolder, OIDCConfiguration oidcConfig);
    void storeToken(RequestParamInternal authParam, RequestTokenResponse requestTokenResponse);
}
