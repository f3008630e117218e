/*
 * Gets OIDC tokens by asking the apps whose packages the trusted-app checker lists, then stores
 * the first token returned. queryTokens returns a cold Observable. On subscription it asks the SSO
 * token store for a token from each trusted package in turn and stops at the first non-null
 * result. That token is written through the OidcDbWriter before it is emitted; if no token comes
 * back, the stream fails with NoDataError. Its five collaborators are resolved lazily from the
 * Koin root scope when first used.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.data.model.OidcRequestParam;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams;
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.OidcDbWriter;
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource;
import com.pelvaro.authmanagerlite.sso.SsoTokenStore;
import com.pelvaro.authmanagerlite.sso.TrustedAppChecker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import java.util.Iterator;

public final class OidcIpcDataSource implements AMLKoinComponent, TokenDataSource {
    /**
     * Log tag shared by every log line in this class.
     */
    private final String tag = "OIDCPrimaryIPCDataSource";

    /**
     * Each delegate wraps a Koin lookup, and the value is resolved once, on the first getValue,
     * then reused.
     */
    private final Lazy trustedAppsProviderDelegate;
    private final Lazy loggerDelegate;
    private final Lazy ssoUtilsDelegate;
    private final Lazy contextDelegate;
    private final Lazy dbOperationHelperDelegate;

    /**
     * The getters index $$delegatedProperties in declaration order: 0 trusted apps, 1 logger, 2
     * SSO store, 3 context, 4 DB writer. If a delegate is added, keep these indexes matched to the
     * array.
     */
    private final TrustedAppChecker getTrustedAppsProvider() {
        Lazy lazy = this.trustedAppsProviderDelegate;
        KProperty property = $$delegatedProperties[0];
        return (TrustedAppChecker)lazy.getValue();
    }

    private final ILogger getLogger() {
        Lazy lazy = this.loggerDelegate;
        KProperty property = $$delegatedProperties[1];
        return (ILogger)lazy.getValue();
    }

    private final SsoTokenStore getSsoUtils() {
        Lazy lazy = this.ssoUtilsDelegate;
        KProperty property = $$delegatedProperties[2];
        return (SsoTokenStore)lazy.getValue();
    }

    private final Context getContext() {
        Lazy lazy = this.contextDelegate;
        KProperty property = $$delegatedProperties[3];
        return (Context)lazy.getValue();
    }

    private final OidcDbWriter getDbOperationHelper() {
        Lazy lazy = this.dbOperationHelperDelegate;
        KProperty property = $$delegatedProperties[4];
        return (OidcDbWriter)lazy.getValue();
    }

    @Override
    public Observable<OAuthToken> queryTokens(final TokenEndpointRefreshQueryParams tokenEndpointRefreshQueryParams) {
        // Throws at once on null, before any Observable is built.
        Intrinsics.checkNotNullParameter(tokenEndpointRefreshQueryParams, "tokenEndpointRefreshQueryParams");
        // This is logged when the Observable is built, not when it is subscribed, so a stream that
        // is created but never subscribed still logs it.
        this.getLogger().info(this.tag, "!@ triggering ipc data source...");
        // Cold source: the body below runs again for every subscriber, repeating the app queries
        // and the save.
        Observable<OAuthToken> observable = Observable.create(new ObservableOnSubscribe<OAuthToken>() {
            @Override
            public final void subscribe(ObservableEmitter<OAuthToken> emitter) throws PackageManager.NameNotFoundException {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // The checker and the context come from lazy delegates, so the first subscription
                // triggers their Koin resolution.
                Iterator<String> iterator = OidcIpcDataSource.this.getTrustedAppsProvider().getTrustedPackages(OidcIpcDataSource.this.getContext()).iterator();
                // Stays null when the package list is empty, which leads to the NoDataError
                // branch.
                OAuthToken oAuthToken = null;

                // Ask each trusted app in turn until one returns a token
                while (iterator.hasNext()) {
                    String trustedAppID = iterator.next();
                    OidcIpcDataSource.this.getLogger().info(OidcIpcDataSource.this.tag, "!@ fetching from app " + trustedAppID);
                    // The request holds the user ID, auth domain, store URL, scope and client ID,
                    // in that order. A null result moves on to the next app. Example: with
                    // packages [A, B, C], where A returns null and B a token, the loop stops at B
                    // and C is never asked.
                    oAuthToken = OidcIpcDataSource.this.getSsoUtils().fetchOAuthToken(new OidcRequestParam(tokenEndpointRefreshQueryParams.getUserId(), tokenEndpointRefreshQueryParams.getCtxAuthDomain(), tokenEndpointRefreshQueryParams.getStoreUrl(), tokenEndpointRefreshQueryParams.getOidcConfiguration().getScope(), tokenEndpointRefreshQueryParams.getOidcConfiguration().getAthenaClientID()), trustedAppID, "v1/oidc");
                    if (oAuthToken != null) {
                        break;
                    }
                }

                // Saving happens before onNext, so if saveTokens throws, the error goes to onError
                // and no token is emitted.
                if (oAuthToken != null) {
                    // The argument order differs from OidcRequestParam: store URL comes before
                    // auth domain and client ID before scope, followed by the token.
                    OIDCDbDataParams oidcDbParam = new OIDCDbDataParams(tokenEndpointRefreshQueryParams.getUserId(), tokenEndpointRefreshQueryParams.getStoreUrl(), tokenEndpointRefreshQueryParams.getCtxAuthDomain(), tokenEndpointRefreshQueryParams.getOidcConfiguration().getAthenaClientID(), tokenEndpointRefreshQueryParams.getOidcConfiguration().getScope(), oAuthToken);
                    OidcIpcDataSource.this.saveTokens(oidcDbParam);
                    emitter.onNext(oAuthToken);
                    emitter.onComplete();
                } else {
                    // Also reached when every trusted app returned null.
                    emitter.onError(new NoDataError());
                }

            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { emit\u2026)\n            }\n        }");
        return observable;
    }

    @Override
    public void saveTokens(OIDCDbDataParams oidcDbParam) {
        Intrinsics.checkNotNullParameter(oidcDbParam, "oidcDbParam");
        this.getDbOperationHelper().saveOidcParam(oidcDbParam);
    }

    @Override
    public Observable<String> observeToken(TokenEndpointRefreshQueryParams tokenEndpointRefreshQueryParams) {
        Intrinsics.checkNotNullParameter(tokenEndpointRefreshQueryParams, "tokenEndpointRefreshQueryParams");
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteTokens(String storeUrl) {
        Intrinsics.checkNotNullParameter(storeUrl, "storeUrl");
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasTokens(String storeUrl) {
        Intrinsics.checkNotNullParameter(storeUrl, "storeUrl");
        throw new UnsupportedOperationException();
    }

    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

    public OidcIpcDataSource() {
        // Nothing is resolved here: each lookup only captures the root scope, and resolution waits
        // until a getter first runs. getKoin must already work during construction, before any
        // field is set.
        Scope rootScope = this.getKoin().getRootScope();
        this.trustedAppsProviderDelegate = LazyKt.lazy(new TrustedAppsProviderLookup(rootScope, null, null));
        rootScope = this.getKoin().getRootScope();
        this.loggerDelegate = LazyKt.lazy(new LoggerLookup(rootScope, null, null));
        rootScope = this.getKoin().getRootScope();
        this.ssoUtilsDelegate = LazyKt.lazy(new SsoUtilsLookup(rootScope, null, null));
        rootScope = this.getKoin().getRootScope();
        this.contextDelegate = LazyKt.lazy(new ContextLookup(rootScope, null, null));
        rootScope = this.getKoin().getRootScope();
        this.dbOperationHelperDelegate = LazyKt.lazy(new DbOperationHelperLookup(rootScope, null, null));
    }

    /**
     * Property references in the order the getters index them; each names a property and its
     * getter signature.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OidcIpcDataSource.class), "trustedAppsProvider", "getTrustedAppsProvider()Lcom/pelvaro/authmanagerlite/sso/TrustedAppChecker;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OidcIpcDataSource.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OidcIpcDataSource.class), "ssoUtils", "getSsoUtils()Lcom/pelvaro/authmanagerlite/sso/SsoTokenStore;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OidcIpcDataSource.class), "context", "getContext()Landroid/content/Context;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OidcIpcDataSource.class), "dbOperationHelper", "getDbOperationHelper()Lcom/pelvaro/authmanagerlite/oidc/contracts/OidcDbWriter;"))};
}
