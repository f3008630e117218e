package com.pelvaro.authmanagerlite.userinfo.contracts;

import com.pelvaro.authmanagerlite.data.model.StoreInfo;

import io.reactivex.Single;

/**
 * The active store and the SSO tokens handed over by the host app.
 */
public interface IUserInfoRepository {
    Single<String> getActiveToken();

    void saveStoreUrl(String url);

    Single<StoreInfo> getActiveStoreInfo();

    String getUserIdForStore(String storeUrl);

    StoreInfo getStoreInfo();

    boolean saveSsoTokens(String ssoTokensString);
}
