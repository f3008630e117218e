package com.pelvaro.authmanagerlite.userinfo.contracts;

import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import java.util.ArrayList;

/**
 * User, store and token rows kept in the token provider's database (bound under
 * "userInfoDBHelperName").
 */
public interface IUserInfoDbOperationHelperImpl {
    int findUserIdByAuthDomain(String userId, String authDomain, String storeUrl);

    String getActiveStoreUrl();

    void activateStore(String storeUrl);

    int cleanDatabase();

    int deleteLogoutData(String storeUrl);

    String getOidcRefreshToken(String storeUrl, String oidcClientId, String oidcScope);

    int deleteOnAuthDomainChanged(String oldAuthDomain);

    ArrayList<String> getUserAuthIds(String storeUrl);

    String getAuthDomain(String storeUrl);

    RequestTokenResponse getTokenResponse(String storeUrl);

    String getSsoTokensJson(String storeUrl);
}
