/*
 * Serves token requests by forwarding every call to a secondary TokenRequestService that Koin
 * resolves under the name "secondaryDbDataSourceName". The service is not fetched when the
 * repository is built: only the root scope is captured then. The actual lookup happens on the
 * first call to any TokenRepository method, after which the same instance is reused. Each public
 * method first rejects a null argument and then delegates unchanged, so results, errors and
 * threading come from the data source. Koin access goes through AMLKoinComponentHelper, which also
 * backs the property getters and setter.
 */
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

public class SecondaryAuthTokenRepository implements com.pelvaro.authmanagerlite.AMLKoinComponent, TokenRepository {
    // Secondary data source resolved lazily from the Koin root scope by its named qualifier.
    private final kotlin.Lazy dbDataSourceSecondaryLazy = kotlin.LazyKt.lazy(
            new SecondaryDataSourceInitializer(
                    this.getKoin().getRootScope(),
                    org.koin.core.qualifier.QualifierKt.named("secondaryDbDataSourceName"),
                    null
            )
    );
    /**
     * The first call runs SecondaryDataSourceInitializer against the root scope; later calls
     * return the cached service.
     */
    private final TokenRequestService getDbDataSourceSecondary() {
        final kotlin.Lazy lazy = this.dbDataSourceSecondaryLazy;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (TokenRequestService)lazy.getValue();
    }

    public SecondaryAuthTokenRepository() {
    }

    @Override
    public Observable<Result<RequestTokenResponse>> fetchToken(RequestParamInternal requestParamInternal) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        // Null checks come first, so a null argument fails here, before the data source is
        // resolved.
        return getDbDataSourceSecondary().fetchToken(requestParamInternal);
    }

    @Override
    public Observable<AuthChallenge> fetchTokenInfo(String serviceUrl) {
        Intrinsics.checkParameterIsNotNull(serviceUrl, "serviceUrl");
        // The service names this lookup getTokenInfoForUser; serviceUrl is passed through as is.
        return getDbDataSourceSecondary().getTokenInfoForUser(serviceUrl);
    }

    @Override
    public void saveToken(RequestParamInternal requestParamInternal, RequestTokenResponse requestTokenResponse) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(requestTokenResponse, "requestTokenResponse");
        getDbDataSourceSecondary().saveToken(requestParamInternal, requestTokenResponse);
    }

    @Override
    public void reportError(AuthError urlChallengeParamInternal) {
        Intrinsics.checkParameterIsNotNull(urlChallengeParamInternal, "urlChallengeParamInternal");
        // Returns nothing, so any failure while reporting shows up only as an exception from the
        // data source.
        getDbDataSourceSecondary().reportError(urlChallengeParamInternal);
    }

    @Override
    public void deleteToken(RequestParamInternal requestParamInternal) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        getDbDataSourceSecondary().deleteToken(requestParamInternal);
    }

    static final kotlin.reflect.KProperty[] delegatedProperties;

    static {
        // The single entry describes the delegated dbDataSourceSecondary property;
        // getDbDataSourceSecondary reads index 0, so a new delegated property must be appended,
        // with its getter using the matching index.
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        PropertyReference1Impl dbDataSourceSecondaryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SecondaryAuthTokenRepository.class), "dbDataSourceSecondary", "getDbDataSourceSecondary()Lcom/pelvaro/authmanagerlite/authtoken/contracts/TokenRequestService;");
        Reflection.property1(dbDataSourceSecondaryProperty);
        properties[0] = dbDataSourceSecondaryProperty;
        delegatedProperties = properties;
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // Called from the field initializer during construction, before any subclass fields are
        // set, so an override here must not rely on them.
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}
