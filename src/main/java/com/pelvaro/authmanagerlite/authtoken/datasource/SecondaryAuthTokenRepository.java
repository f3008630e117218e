package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthError;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * Every operation is passed unchanged to the secondary data source. This class keeps no state of
 * its own beyond that lazy reference.
 */
public class SecondaryAuthTokenRepository implements com.pelvaro.authmanagerlite.AMLKoinComponent, TokenRepository {
    // Secondary data source resolved lazily from the Koin root scope by its named qualifier.
    private final kotlin.Lazy dbDataSourceSecondaryLazy = kotlin.LazyKt.a(
            new SecondaryDataSourceInitializer(
                    this.getKoin().b(),
                    org.koin.core.qualifier.QualifierKt.a("secondaryDbDataSourceName"),
                    null
            )
    );
    /**
     * Index 0 must stay aligned with the "dbDataSourceSecondary" slot filled in the static block.
     */
    private final TokenRequestService getDbDataSourceSecondary() {
        final kotlin.Lazy lazy = this.dbDataSourceSecondaryLazy;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        // The data source is resolved only when first needed. A missing or mismatched definition
        // under the qualifier therefore shows up on the first token call, not at construction.
        return (TokenRequestService)lazy.getValue();
    }

    public SecondaryAuthTokenRepository() {
    }

    @Override
    public Observable<Result<RequestTokenResponse>> fetchToken(RequestParamInternal requestParamInternal) {
        Intrinsics.d(requestParamInternal, "requestParamInternal");
        return getDbDataSourceSecondary().fetchToken(requestParamInternal);
    }

    @Override
    public Observable<AuthChallenge> fetchTokenInfo(String serviceUrl) {
        Intrinsics.d(serviceUrl, "serviceUrl");
        // The two contracts use different names here: fetchTokenInfo is served by
        // getTokenInfoForUser.
        return getDbDataSourceSecondary().getTokenInfoForUser(serviceUrl);
    }

    @Override
    public void saveToken(RequestParamInternal requestParamInternal, RequestTokenResponse requestTokenResponse) {
        Intrinsics.d(requestParamInternal, "requestParamInternal");
        Intrinsics.d(requestTokenResponse, "requestTokenResponse");
        getDbDataSourceSecondary().saveToken(requestParamInternal, requestTokenResponse);
    }

    @Override
    public void reportError(AuthError urlChallengeParamInternal) {
        Intrinsics.d(urlChallengeParamInternal, "urlChallengeParamInternal");
        getDbDataSourceSecondary().reportError(urlChallengeParamInternal);
    }

    @Override
    public void deleteToken(RequestParamInternal requestParamInternal) {
        Intrinsics.d(requestParamInternal, "requestParamInternal");
        getDbDataSourceSecondary().deleteToken(requestParamInternal);
    }

    /**
     * The getter reads this array by position. Adding a delegated property means enlarging the
     * array and keeping the slot indices matched.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        PropertyReference1Impl dbDataSourceSecondaryProperty = new PropertyReference1Impl(Reflection.a(SecondaryAuthTokenRepository.class), "dbDataSourceSecondary", "getDbDataSourceSecondary()Lcom/pelvaro/authmanagerlite/authtoken/contracts/IDSAuthSecondaryTokenDataSource;");
        Reflection.a(dbDataSourceSecondaryProperty);
        properties[0] = dbDataSourceSecondaryProperty;
        delegatedProperties = properties;
    }

    /**
     * The lazy field initializer calls this while the object is still being constructed. It must
     * therefore not depend on any instance field.
     */
    @Override
    public org.koin.core.Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin2(this);
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.d(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty2(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.d(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.d(key, "key");
        Intrinsics.d(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty2(this, key, value);
    }
}
