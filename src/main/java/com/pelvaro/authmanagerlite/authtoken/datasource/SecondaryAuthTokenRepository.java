package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthError;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import d0.b.j_2;
import j0.v.d.k_2;
import j0.v.d.q_2;
import j0.v.d.u_2;

/**
 * Every operation is passed unchanged to the secondary data source. This class keeps no state of
 * its own beyond that lazy reference.
 */
public class SecondaryAuthTokenRepository implements com.pelvaro.authmanagerlite.AMLKoinComponent, TokenRepository {
    // Secondary data source resolved lazily from the Koin root scope by its named qualifier.
    private final j0.f_2 dbDataSourceSecondaryLazy = j0.g_2.a(
            new SecondaryDataSourceInitializer(
                    this.getKoin().b(),
                    u0.b.b.k.b_2.a("secondaryDbDataSourceName"),
                    null
            )
    );
    /**
     * Index 0 must stay aligned with the "dbDataSourceSecondary" slot filled in the static block.
     */
    private final TokenRequestService getDbDataSourceSecondary() {
        final j0.f_2 lazy = this.dbDataSourceSecondaryLazy;
        j0.x.h_2 property = delegatedProperties[0];
        // The data source is resolved only when first needed. A missing or mismatched definition
        // under the qualifier therefore shows up on the first token call, not at construction.
        return (TokenRequestService)lazy.getValue();
    }

    public SecondaryAuthTokenRepository() {
    }

    @Override
    public j_2<Result<RequestTokenResponse>> fetchToken(RequestParamInternal requestParamInternal) {
        k_2.d(requestParamInternal, "requestParamInternal");
        return getDbDataSourceSecondary().fetchToken(requestParamInternal);
    }

    @Override
    public j_2<AuthChallenge> fetchTokenInfo(String serviceUrl) {
        k_2.d(serviceUrl, "serviceUrl");
        // The two contracts use different names here: fetchTokenInfo is served by
        // getTokenInfoForUser.
        return getDbDataSourceSecondary().getTokenInfoForUser(serviceUrl);
    }

    @Override
    public void saveToken(RequestParamInternal requestParamInternal, RequestTokenResponse requestTokenResponse) {
        k_2.d(requestParamInternal, "requestParamInternal");
        k_2.d(requestTokenResponse, "requestTokenResponse");
        getDbDataSourceSecondary().saveToken(requestParamInternal, requestTokenResponse);
    }

    @Override
    public void reportError(AuthError urlChallengeParamInternal) {
        k_2.d(urlChallengeParamInternal, "urlChallengeParamInternal");
        getDbDataSourceSecondary().reportError(urlChallengeParamInternal);
    }

    @Override
    public void deleteToken(RequestParamInternal requestParamInternal) {
        k_2.d(requestParamInternal, "requestParamInternal");
        getDbDataSourceSecondary().deleteToken(requestParamInternal);
    }

    /**
     * The getter reads this array by position. Adding a delegated property means enlarging the
     * array and keeping the slot indices matched.
     */
    static final j0.x.h_2[] delegatedProperties;

    static {
        j0.x.h_2[] properties = new j0.x.h_2[1];
        q_2 dbDataSourceSecondaryProperty = new q_2(u_2.a(SecondaryAuthTokenRepository.class), "dbDataSourceSecondary", "getDbDataSourceSecondary()Lcom/pelvaro/authmanagerlite/authtoken/contracts/IDSAuthSecondaryTokenDataSource;");
        u_2.a(dbDataSourceSecondaryProperty);
        properties[0] = dbDataSourceSecondaryProperty;
        delegatedProperties = properties;
    }

    /**
     * The lazy field initializer calls this while the object is still being constructed. It must
     * therefore not depend on any instance field.
     */
    @Override
    public u0.b.b.a_2 getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin2(this);
    }

    @Override
    public <T> T getProperty(String key) {
        k_2.d(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty2(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        k_2.d(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        k_2.d(key, "key");
        k_2.d(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty2(this, key, value);
    }
}
