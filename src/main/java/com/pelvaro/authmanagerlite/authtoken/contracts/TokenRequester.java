/*
 * Contract for getting a token from TokenRequestParams, with an overload that also says whether
 * the previous attempt failed. The nested helper fills in that flag for callers that omit it and
 * forwards to the two-argument overload.
 */
package com.pelvaro.authmanagerlite.authtoken.contracts;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;

import io.reactivex.Observable;

public interface TokenRequester {
    Observable<Result<RequestTokenResponse>> getTokenForRequest(TokenRequestParams requestParams);
    Observable<Result<RequestTokenResponse>> getTokenForRequest(TokenRequestParams requestParams, boolean previousAttemptFailed);
    final class TokenRequesterDefaults {
        public static Observable getTokenForRequest(TokenRequester requester, TokenRequestParams requestParams, boolean previousAttemptFailed, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTokenForRequest");
            }
            // Bit 2 of mask marks the flag as omitted and forces it to true. For example, mask 2
            // overrides a passed false, while mask 0 keeps whatever value was passed.
            if ((mask & 2) != 0) {
                previousAttemptFailed = true;
            }
            return requester.getTokenForRequest(requestParams, previousAttemptFailed);
        }
    }
}
