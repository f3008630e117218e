/*
 * Acts as the facade for token requests, store URL and store info lookups, auth type checks and
 * logout events, passing each to a collaborator that Koin supplies on first use. The constructor
 * wires six lazy delegates against Koin's root scope, two of them with named qualifiers, and the
 * private getters resolve and cache each one. The token and logout paths first make sure the
 * shared Koin property retrofitBaseUrl is set, and only the first URL seen sets it. The callback
 * methods run their work on the scheduler qualified "schedulerIO", while the blocking variants
 * wait on the calling thread.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequester;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenResponseCallback;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import com.pelvaro.authmanagerlite.sso.AuthDomainChangedService;
import com.pelvaro.authmanagerlite.sso.CleanDatabaseService;
import com.pelvaro.authmanagerlite.sso.LogoutService;
import com.pelvaro.authmanagerlite.sso.OfflineLogoutService;
import com.pelvaro.authmanagerlite.userinfo.contracts.ActiveStoreCallback;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoRepository;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class AuthManager implements AMLKoinComponent {
    /**
     * Metadata for the six delegated properties. Index order 0 to 5 is scheduler, dsAuthUtils,
     * secondaryTokenRepository, userInfoRepository, ctxStoreSdkHelper and oAuthTokenRepository,
     * and each getter reads its own slot.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * Each delegate wraps one lookup built in the constructor. Kotlin's lazy runs that lookup on
     * the first getter call and caches the instance.
     */
    private final Lazy schedulerDelegate;
    private final Lazy dsAuthUtilsDelegate;
    private final Lazy secondaryTokenRepositoryDelegate;
    private final Lazy userInfoRepositoryDelegate;
    private final Lazy ctxStoreSdkHelperDelegate;
    private final Lazy oAuthTokenRepositoryDelegate;

    static {
        KProperty[] properties = new KProperty[6];
        PropertyReference1Impl schedulerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthManager.class), "scheduler", "getScheduler()Lio/reactivex/Scheduler;");
        Reflection.property1(schedulerProperty);
        properties[0] = schedulerProperty;
        PropertyReference1Impl dsAuthUtilsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthManager.class), "dsAuthUtils",
                "getDsAuthUtils()Lcom/pelvaro/authmanagerlite/authtoken/AuthTokenHelper;");
        Reflection.property1(dsAuthUtilsProperty);
        properties[1] = dsAuthUtilsProperty;
        PropertyReference1Impl secondaryTokenRepositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthManager.class), "secondaryTokenRepository",
                "getSecondaryTokenRepository()Lcom/pelvaro/authmanagerlite/authtoken/contracts/TokenRequester;");
        Reflection.property1(secondaryTokenRepositoryProperty);
        properties[2] = secondaryTokenRepositoryProperty;
        PropertyReference1Impl userInfoRepositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthManager.class), "userInfoRepository",
                "getUserInfoRepository()Lcom/pelvaro/authmanagerlite/userinfo/contracts/IUserInfoRepository;");
        Reflection.property1(userInfoRepositoryProperty);
        properties[3] = userInfoRepositoryProperty;
        PropertyReference1Impl ctxStoreSdkHelperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthManager.class), "ctxStoreSdkHelper",
                "getCtxStoreSdkHelper()Lcom/pelvaro/authmanagerlite/AuthTypeResolver;");
        Reflection.property1(ctxStoreSdkHelperProperty);
        properties[4] = ctxStoreSdkHelperProperty;
        PropertyReference1Impl oAuthTokenRepositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthManager.class), "oAuthTokenRepository",
                "getOAuthTokenRepository()Lcom/pelvaro/authmanagerlite/oidc/impl/RefreshTokenRepository;");
        Reflection.property1(oAuthTokenRepositoryProperty);
        properties[5] = oAuthTokenRepositoryProperty;
        $$delegatedProperties = properties;
    }

    /**
     * Static bridge that lets the subscriber in cacheStoreUrl reach the private getter of the
     * enclosing instance.
     */
    public static final IUserInfoRepository userInfoRepositoryOf(AuthManager authManager) {
        return authManager.getUserInfoRepository();
    }

    /**
     * Sets the Koin property only while it is unset, so the first URL wins. For example, after
     * requestTokenAsync with a URL on host a, a later logout for host b still leaves the base URL
     * derived from a. A null url throws NullPointerException only while the property is unset;
     * once it is set, null is ignored.
     */
    private final void ensureRetrofitBaseUrl(URL url) {
        if (getProperty("retrofitBaseUrl") == null) {
            AuthTokenHelper dsAuthUtils = getDsAuthUtils();
            if (url != null) {
                // toBaseUrl derives the stored value from the URL; its exact form is decided by
                // AuthTokenHelper.
                setProperty("retrofitBaseUrl", dsAuthUtils.toBaseUrl(url));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Resolved with the schedulerIO qualifier; the callback methods pass it to subscribeOn.
     */
    private final Scheduler getScheduler() {
        Lazy lazy = this.schedulerDelegate;
        KProperty property = $$delegatedProperties[0];
        return (Scheduler) lazy.getValue();
    }

    private final AuthTokenHelper getDsAuthUtils() {
        Lazy lazy = this.dsAuthUtilsDelegate;
        KProperty property = $$delegatedProperties[1];
        return (AuthTokenHelper) lazy.getValue();
    }

    private final TokenRequester getSecondaryTokenRepository() {
        Lazy lazy = this.secondaryTokenRepositoryDelegate;
        KProperty property = $$delegatedProperties[2];
        return (TokenRequester) lazy.getValue();
    }

    /**
     * Resolved with the userInfoRepositoryName qualifier. Every store URL, store info and SSO
     * token method here goes through it.
     */
    private final IUserInfoRepository getUserInfoRepository() {
        Lazy lazy = this.userInfoRepositoryDelegate;
        KProperty property = $$delegatedProperties[3];
        return (IUserInfoRepository) lazy.getValue();
    }

    private final AuthTypeResolver getCtxStoreSdkHelper() {
        Lazy lazy = this.ctxStoreSdkHelperDelegate;
        KProperty property = $$delegatedProperties[4];
        return (AuthTypeResolver) lazy.getValue();
    }

    private final RefreshTokenRepository getOAuthTokenRepository() {
        Lazy lazy = this.oAuthTokenRepositoryDelegate;
        KProperty property = $$delegatedProperties[5];
        return (RefreshTokenRepository) lazy.getValue();
    }

    // Falls back to a default base URL when the store URL is malformed.
    private final void configureBaseUrl(String storeUrl) {
        // The inner catch swaps a malformed storeUrl for the fixed fallback. The fallback
        // constructor still declares the checked MalformedURLException, so the outer catch passes
        // any Throwable back out unchanged through sneakyThrow, and the method needs no throws
        // clause.
        try {
            try {
                ensureRetrofitBaseUrl(new URL(storeUrl));
            } catch (MalformedURLException unused) {
                // Like any URL here, the fallback only takes effect while retrofitBaseUrl is still
                // unset.
                ensureRetrofitBaseUrl(new URL("https://www.vendor.example"));
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void cacheStoreUrl(final String storeUrl) {
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        // Fire and forget: the save runs on the schedulerIO scheduler and the method returns at
        // once, giving the caller no completion or error signal.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                AuthManager.userInfoRepositoryOf(AuthManager.this).saveStoreUrl(storeUrl);
            }
        }).subscribeOn(getScheduler()).subscribe();
    }

    public final void cleanDatabase() {
        CleanDatabaseService.Companion.invokeEvent();
    }

    public final void fetchActiveStoreUrl(final ActiveStoreCallback activeStoreCallback) {
        Intrinsics.checkParameterIsNotNull(activeStoreCallback, "activeStoreCallback");
        getUserInfoRepository().getActiveToken().subscribeOn(getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String storeUrl) {
                // A null value throws NullPointerException from inside the success consumer
                // instead of reaching the callback.
                if (storeUrl != null) {
                    activeStoreCallback.onStoreUrlFetchResponse(storeUrl);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                Intrinsics.checkParameterIsNotNull(th, "error");
                // Any error reaches the callback as an empty string rather than as an exception.
                activeStoreCallback.onStoreUrlFetchResponse("");
            }
        });
    }

    public final String fetchStoreUrl() {
        // Blocks the calling thread until the value arrives. blockingGet rethrows an error as an
        // exception instead of returning.
        return (String) getUserInfoRepository().getActiveToken().blockingGet();
    }

    public final void fetchStoreAuthType(String url, CtxStoreAuthTypeCallback ctxStoreAuthTypeCallback) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(ctxStoreAuthTypeCallback, "ctxStoreAuthTypeCallback");
        getCtxStoreSdkHelper().fetchAuthType(url, ctxStoreAuthTypeCallback);
    }

    /**
     * Returns whatever getUserIdForStore gives for this store URL.
     */
    public final String getStoreToken(String storeUrl) {
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        return getUserInfoRepository().getUserIdForStore(storeUrl);
    }

    public final StoreInfo getStoreInfo() {
        return getUserInfoRepository().getStoreInfo();
    }

    public final Observable<StoreInfo> observeStoreInfo() {
        // Unlike the callback methods, no subscribeOn is applied here.
        return getUserInfoRepository().getActiveStoreInfo().toObservable();
    }

    public final String resolveAuthType(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return getCtxStoreSdkHelper().resolveAuthTypeName(url);
    }

    /**
     * This is the default-argument bridge. Bit 4 of defaultsMask marks previousAttemptFailed as omitted, which
     * makes it true. For example, mask 4 forces previousAttemptFailed to true whatever is passed, and mask 0 keeps
     * the passed previousAttemptFailed.
     */
    public static void requestTokenAsync$default(AuthManager authManager, TokenRequestParams tokenRequestParams, TokenResponseCallback tokenResponseCallback, boolean previousAttemptFailed, int defaultsMask, Object unused) {
        // Only the value-4 bit is tested. Mask 6 also forces true because 6 & 4 = 4, while mask 2
        // keeps the passed flag.
        if ((defaultsMask & 4) != 0) {
            previousAttemptFailed = true;
        }
        authManager.requestTokenAsync(tokenRequestParams, tokenResponseCallback, previousAttemptFailed);
    }

    public final void requestTokenAsync(TokenRequestParams tokenRequestParams, final TokenResponseCallback tokenResponseCallback, boolean previousAttemptFailed) {
        Intrinsics.checkParameterIsNotNull(tokenRequestParams, "tokenRequest");
        Intrinsics.checkParameterIsNotNull(tokenResponseCallback, "tokenResponseCallback");
        // Runs before the repository is first used, so retrofitBaseUrl is set from this request's
        // URL if nothing set it earlier. A null URL at that point throws here, before any
        // subscription.
        ensureRetrofitBaseUrl(tokenRequestParams.getUrl());
        // Each Result the repository emits goes to the callback, so the callback may be called
        // more than once if the source emits several.
        getSecondaryTokenRepository().getTokenForRequest(tokenRequestParams, previousAttemptFailed).subscribeOn(getScheduler()).subscribe(new Consumer<Result<RequestTokenResponse>>() {
            @Override
            public final void accept(Result<RequestTokenResponse> result) {
                Intrinsics.checkParameterIsNotNull(result, "token");
                tokenResponseCallback.onTokenFetchResponse(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                Intrinsics.checkParameterIsNotNull(th, "error");
                // Errors are wrapped in Result.Failure, so callers handle success and failure
                // through the same onTokenFetchResponse.
                tokenResponseCallback.onTokenFetchResponse(new Result.Failure<>(th));
            }
        });
    }

    public final void logout(String storeUrl) {
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        // Ensures retrofitBaseUrl is set, using the fallback for a malformed storeUrl, before the
        // logout event is raised.
        configureBaseUrl(storeUrl);
        LogoutService.Companion.deleteTokensForService(storeUrl);
    }

    public final void offlineLogout(String storeUrl) {
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        // Same ordering as logout: the base URL is settled first, then the offline event is
        // raised.
        configureBaseUrl(storeUrl);
        OfflineLogoutService.Companion.deleteTokensForOfflineService(storeUrl);
    }

    public final void onAuthDomainChanged(String oldAuthDomain) {
        Intrinsics.checkParameterIsNotNull(oldAuthDomain, "oldAuthDomain");
        // Only raises the event; nothing here touches the base URL.
        AuthDomainChangedService.Companion.invokeEvent(oldAuthDomain);
    }

    public final Result<RequestTokenResponse> requestToken(TokenRequestParams tokenRequestParams) {
        Intrinsics.checkParameterIsNotNull(tokenRequestParams, "tokenRequest");
        ensureRetrofitBaseUrl(tokenRequestParams.getUrl());
        // Goes through the Kotlin default-argument helper with mask 2, which marks the second
        // argument as omitted, so TokenRequester's own default applies in place of the passed
        // false. blockingFirst waits on the calling thread for the first Result. An error is
        // rethrown, and a source that completes empty throws NoSuchElementException.
        return (Result) TokenRequester.TokenRequesterDefaults.getTokenForRequest(getSecondaryTokenRepository(), tokenRequestParams, false, 2, null).blockingFirst();
    }

    public final Result<RequestTokenResponse> requestTokenBlocking(TokenRequestParams tokenRequestParams) {
        Intrinsics.checkParameterIsNotNull(tokenRequestParams, "tokenRequest");
        ensureRetrofitBaseUrl(tokenRequestParams.getUrl());
        // Calls the one-argument overload directly. Otherwise it behaves like requestToken and
        // blocks for the first Result.
        return (Result) getSecondaryTokenRepository().getTokenForRequest(tokenRequestParams).blockingFirst();
    }

    public final boolean isAuthTypeSupported(String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        return getCtxStoreSdkHelper().isCipdsAuthType(type);
    }

    public final boolean isOAuthStore(String storeUrl) {
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        // True when hasOAuthToken reports an OAuth token for this store URL.
        return getOAuthTokenRepository().hasOAuthToken(storeUrl);
    }

    public final boolean hasValidSsoTokens(String ssoTokens) {
        Intrinsics.checkParameterIsNotNull(ssoTokens, "ssoTokens");
        // Returns whatever saveSsoTokens returns for these tokens; any check or saving happens in
        // the repository.
        return getUserInfoRepository().saveSsoTokens(ssoTokens);
    }

    @Override
    public Koin getKoin() {
        // All Koin access and property calls go through AMLKoinComponentHelper.
        // ensureRetrofitBaseUrl relies on getProperty returning null for an unset key.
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

    public AuthManager() {
        // Only the scheduler and the user info repository use named qualifiers; the other four
        // resolve by type alone. No dependency is resolved until its getter first runs, so
        // building an AuthManager does not need those definitions yet.
        Qualifier schedulerQualifier = QualifierKt.named("schedulerIO");
        Scope schedulerScope = getKoin().getRootScope();
        this.schedulerDelegate = LazyKt.lazy(new SchedulerLookup(schedulerScope, schedulerQualifier, null));
        Scope dsAuthUtilsScope = getKoin().getRootScope();
        this.dsAuthUtilsDelegate = LazyKt.lazy(new DsAuthUtilsLookup(dsAuthUtilsScope, null, null));
        Scope secondaryTokenRepositoryScope = getKoin().getRootScope();
        this.secondaryTokenRepositoryDelegate = LazyKt.lazy(new SecondaryTokenRepositoryLookup(secondaryTokenRepositoryScope, null, null));
        Qualifier userInfoRepositoryQualifier = QualifierKt.named("userInfoRepositoryName");
        Scope userInfoRepositoryScope = getKoin().getRootScope();
        this.userInfoRepositoryDelegate = LazyKt.lazy(new UserInfoRepositoryLookup(userInfoRepositoryScope, userInfoRepositoryQualifier, null));
        Scope ctxStoreSdkHelperScope = getKoin().getRootScope();
        this.ctxStoreSdkHelperDelegate = LazyKt.lazy(new CtxStoreSdkHelperLookup(ctxStoreSdkHelperScope, null, null));
        Scope oAuthTokenRepositoryScope = getKoin().getRootScope();
        this.oAuthTokenRepositoryDelegate = LazyKt.lazy(new OAuthTokenRepositoryLookup(oAuthTokenRepositoryScope, null, null));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th); the method
        // never returns.
        throw (T) thrown;
    }
}
