package com.pelvaro.authmanagerlite.userinfo.contracts;

/**
 * Receives the active store URL, or "" when there is none.
 */
public interface ActiveStoreCallback {
    void onStoreUrlFetchResponse(String storeUrl);
}
