/*
 * The operations token refresh needs from a token store: read a stored token, observe changes,
 * save, delete by store URL and check for presence.
 */
package com.pelvaro.authmanagerlite.tokenrefresh.datasource;

import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;

import io.reactivex.Observable;

/**
 * DataSource for TokenRefresh
 */
public interface TokenDataSource {
    Observable<OAuthToken> queryTokens(TokenEndpointRefreshQueryParams tokenEndpointRefreshQueryParams) throws InterruptedException;
    Observable<String> observeToken(TokenEndpointRefreshQueryParams tokenEndpointRefreshQueryParams);
    void saveTokens(OIDCDbDataParams oidcDbParam);
    void deleteTokens(String storeUrl);
    /**
     * The database implementation shown treats this argument as a store URL.
     */
    boolean hasTokens(String oidcParams);
}
