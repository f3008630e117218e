package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenType;
import com.pelvaro.authmanagerlite.sso.SsoTokenStore;

/**
 * Handles primary tokens: fetching and deleting go through the primary data source, and saved tokens
 * are marked as primary and also kept in the SSO token store.
 */
public final class PrimaryTokenHandler extends SecondaryAuthTokenRepository {
    private final kotlin.Lazy ssoTokenStore;
    private final kotlin.Lazy tokenRequestService;

    public PrimaryTokenHandler() {
        org.koin.core.scope.Scope ssoScope = getKoin().getRootScope();
        ssoTokenStore = kotlin.LazyKt.lazy(new SsoUtilsProvider(ssoScope, null, null));
        org.koin.core.qualifier.StringQualifier dataSourceQualifier = org.koin.core.qualifier.QualifierKt.named("primaryDbDataSourceName");
        org.koin.core.scope.Scope dataSourceScope = getKoin().getRootScope();
        tokenRequestService = kotlin.LazyKt.lazy(new DbDataSourceProvider(dataSourceScope, dataSourceQualifier, null));
    }

    private final SsoTokenStore getSsoTokenStore() {
        return (SsoTokenStore) ssoTokenStore.getValue();
    }

    private final TokenRequestService getTokenRequestService() {
        return (TokenRequestService) tokenRequestService.getValue();
    }

    @Override
    public io.reactivex.Observable<Result<RequestTokenResponse>> fetchToken(RequestParamInternal requestParamInternal) {
        return getTokenRequestService().fetchToken(requestParamInternal);
    }

    /**
     * Marks the token as primary and saves it, also for SSO.
     */
    @Override
    public void saveToken(RequestParamInternal requestParamInternal, RequestTokenResponse requestTokenResponse) {
        requestParamInternal.setTokenType(TokenType.PRIMARY);
        // Save through the base repository
        super.saveToken(requestParamInternal, requestTokenResponse);
        // Also keep the token in the SSO token store
        getSsoTokenStore().insertSsoToken(requestParamInternal, requestTokenResponse);
    }

    @Override
    public void deleteToken(RequestParamInternal requestParamInternal) {
        getTokenRequestService().deleteToken(requestParamInternal);
    }
}
