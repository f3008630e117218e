package com.pelvaro.authmanagerlite.userinfo.contracts;

import com.pelvaro.authmanagerlite.data.model.StoreInfo;

import io.reactivex.Observable;

/**
 * One source of the active store: this app's database or a trusted app's provider.
 */
public interface IUserInfoDataSource {
    Observable<String> getActiveStoreUrl();

    void setActiveStoreUrl(String url);

    StoreInfo getStoreInfo();

    Observable<StoreInfo> getActiveStoreInfo();

    String getStoreAuthDomain(String storeUrl);
}
