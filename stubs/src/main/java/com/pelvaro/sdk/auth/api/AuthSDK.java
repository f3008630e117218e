/*
 * Stand-in for the authentication API of the device-management host runtime, which is not part of
 * this program: the abstract entry points that the app's implementation (polaris.app.AuthSdkImpl)
 * fills. The runtime that would create that implementation is absent, so nothing calls them here.
 */
package com.pelvaro.sdk.auth.api;

import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.userinfo.contracts.ActiveStoreCallback;
import com.pelvaro.sdk.auth.exception.AuthenticationException;
import com.pelvaro.sdk.auth.model.AuthCallback;
import com.pelvaro.sdk.auth.model.AuthRequest;
import com.pelvaro.sdk.auth.model.AuthResult;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;

import io.reactivex.Observable;

public abstract class AuthSDK {
    public abstract void cleanDatabaseImpl();

    public abstract String getAMLStoreTypeImpl(String storeName);

    public abstract StoreInfo getActiveStoreInfoFromCWALegacyImpl();

    public abstract Observable<StoreInfo> getActiveStoreInfoImpl();

    public abstract void getActiveStoreUrlAsyncImpl(ActiveStoreCallback callback);

    public abstract String getActiveStoreUrlSyncImpl();

    public abstract void getAuthTypeForStoreUrlAsyncImpl(String storeUrl, CtxStoreAuthTypeCallback callback);

    public abstract String getAuthTypeForStoreUrlImpl(String storeUrl);

    public abstract String getSSOTokensImpl(String domain);

    public abstract void getTokenAsyncImpl(AuthRequest request, AuthCallback callback) throws AuthenticationException;

    public abstract void getTokenOfflineAsyncImpl(AuthRequest request, AuthCallback callback) throws AuthenticationException;

    public abstract AuthResult getTokenSyncImpl(AuthRequest request) throws AuthenticationException;

    public abstract AuthResult getTokenSyncWithSanitizedAuthChallengeImpl(AuthRequest request) throws AuthenticationException;

    public abstract boolean isAMLSupportedForStoreUrlImpl(String storeUrl);

    public abstract boolean isAuthTypeSupportedImpl(String authType);

    public abstract void logoutImpl(String url);

    public abstract void offlineLogoutImpl(String url);

    public abstract void onAuthDomainChangedImpl(String newAuthDomain);

    public abstract void setActiveStoreUrlImpl(String activeStoreUrl);

    public abstract boolean setSSOTokensImpl(String ssoTokens);
}
