package com.pelvaro.authmanagerlite.authtoken.contracts;

import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

/**
 * Callback interface for token fetch success and failure scenarios.
 */

public interface TokenResponseCallback {

    /**
     * Success and failure both arrive here, wrapped in a single Result.
     */
    void onTokenFetchResponse(Result<RequestTokenResponse> result);
}
