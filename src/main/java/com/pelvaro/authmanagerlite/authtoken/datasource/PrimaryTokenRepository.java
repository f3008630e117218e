/*
 * Resolves a token by chaining RxJava Observables, where each stage's onErrorResumeNext starts the
 * next stage only when the previous one errors. requestTokenWithConfig enters at the DB source;
 * any DB error moves to IPC, and an IPC error goes to requestTokenFromOidc when an OIDC
 * configuration was supplied, otherwise to the Athena network source. The OIDC stage gets an
 * access token through discovery and the refresh repository, then exchanges it, falling back to
 * Athena on an empty token or a failed exchange. Collaborators are resolved lazily from the Koin
 * root scope; storeToken writes back through the DB helper.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import retrofit2.Response;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.LoginCancelledByUser;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.DiscoveryRequest;
import com.pelvaro.authmanagerlite.data.model.OIDCDiscoveryEndPoint;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

/**
 * Looks up a token along a chain of sources, in the following order:
 * <p>
 * DB ->
 * IPC data source ->
 * OIDC (only when an OIDC configuration is given) ->
 * Athena
 */
public final class PrimaryTokenRepository implements AMLKoinComponent, TokenFetcher {

    /**
     * One property reference per lazy delegate, indexed in the same order as the getters below
     * (logger 0, oAuthTokenRepository 1, tokenDbDataSource 2, oidcNetworkDataSource 3,
     * ipcDataSource 4, oidcDiscoveryEndpointRepository 5, dbOperationHelper 6). Adding a delegate
     * means growing the array and keeping that index pairing.
     */
    static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[7];
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrimaryTokenRepository.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        properties[0] = loggerProperty;
        PropertyReference1Impl oAuthTokenRepositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrimaryTokenRepository.class), "oAuthTokenRepository",
                "getOAuthTokenRepository()Lcom/pelvaro/authmanagerlite/oidc/impl/RefreshTokenRepository;");
        Reflection.property1(oAuthTokenRepositoryProperty);
        properties[1] = oAuthTokenRepositoryProperty;
        PropertyReference1Impl tokenDbDataSourceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrimaryTokenRepository.class), "tokenDbDataSource",
                "getTokenDbDataSource()Lcom/pelvaro/authmanagerlite/authtoken/contracts/TokenRequestService;");
        Reflection.property1(tokenDbDataSourceProperty);
        properties[2] = tokenDbDataSourceProperty;
        PropertyReference1Impl oidcNetworkDataSourceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrimaryTokenRepository.class), "oidcNetworkDataSource",
                "getOidcNetworkDataSource()Lcom/pelvaro/authmanagerlite/authtoken/contracts/TokenService;");
        Reflection.property1(oidcNetworkDataSourceProperty);
        properties[3] = oidcNetworkDataSourceProperty;
        PropertyReference1Impl ipcDataSourceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrimaryTokenRepository.class), "ipcDataSource",
                "getIpcDataSource()Lcom/pelvaro/authmanagerlite/authtoken/contracts/TokenService;");
        Reflection.property1(ipcDataSourceProperty);
        properties[4] = ipcDataSourceProperty;
        PropertyReference1Impl oidcDiscoveryEndpointRepositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrimaryTokenRepository.class), "oidcDiscoveryEndpointRepository",
                "getOidcDiscoveryEndpointRepository()Lcom/pelvaro/authmanagerlite/oidc/impl/OidcDiscoveryRepository;");
        Reflection.property1(oidcDiscoveryEndpointRepositoryProperty);
        properties[5] = oidcDiscoveryEndpointRepositoryProperty;
        PropertyReference1Impl dbOperationHelperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrimaryTokenRepository.class), "dbOperationHelper",
                "getDbOperationHelper()Lcom/pelvaro/authmanagerlite/authtoken/contracts/TokenRepository;");
        Reflection.property1(dbOperationHelperProperty);
        properties[6] = dbOperationHelperProperty;
        delegatedProperties = properties;
    }

    private final String logTag = "PrimaryTokenRepository";
    /**
     * LazyKt.lazy with a single initializer uses synchronized mode, so each provider runs at most
     * once even with concurrent callers, and the Koin lookup waits for the first getter call.
     * getKoin() itself runs during field initialization, so the Koin instance must already be
     * reachable when this class is constructed.
     */
    private final Lazy loggerDelegate = LazyKt.lazy(new LoggerProvider(getKoin().getRootScope(), null, null));
    private final Lazy oAuthTokenRepositoryDelegate = LazyKt.lazy(new OAuthTokenRepositoryProvider(getKoin().getRootScope(), null, null));
    private final Lazy tokenDbDataSourceDelegate;
    private final Lazy oidcNetworkDataSourceDelegate;
    private final Lazy ipcDataSourceDelegate;
    private final Lazy oidcDiscoveryEndpointRepositoryDelegate;
    private final Lazy dbOperationHelperDelegate;

    public PrimaryTokenRepository() {
        // Qualifier names select named Koin bindings. The OIDC and IPC sources share the type
        // TokenService, so the name is all that tells them apart. It must match
        // the name used where the binding is declared.
        tokenDbDataSourceDelegate = LazyKt.lazy(new TokenDbDataSourceProvider(getKoin().getRootScope(), QualifierKt.named("primaryDbDataSourceName"), null));
        oidcNetworkDataSourceDelegate = LazyKt.lazy(new OidcNetworkDataSourceProvider(getKoin().getRootScope(), QualifierKt.named("primaryTokenOidcNwkDataSourceName"), null));
        ipcDataSourceDelegate = LazyKt.lazy(new IpcDataSourceProvider(getKoin().getRootScope(), QualifierKt.named("primaryTokenIPCDataSourceName"), null));
        // A null qualifier selects the unnamed OidcDiscoveryRepository binding, as the refresh
        // repository delegate above does.
        oidcDiscoveryEndpointRepositoryDelegate = LazyKt.lazy(new OidcDiscoveryEndpointRepositoryProvider(getKoin().getRootScope(), null, null));
        // The primaryDBHelper binding of TokenRepository is used only by storeToken; reads go
        // through tokenDbDataSource instead.
        dbOperationHelperDelegate = LazyKt.lazy(new DbOperationHelperProvider(getKoin().getRootScope(), QualifierKt.named("primaryDBHelper"), null));
    }

    /**
     * Every getter follows the same pattern. The first call runs its provider and resolves from
     * Koin, and later calls return the cached instance, so a failed lookup shows up at first use
     * rather than in the constructor.
     */
    private final ILogger getLogger() {
        Lazy lazy = loggerDelegate;
        KProperty kProperty = delegatedProperties[0];
        return (ILogger) lazy.getValue();
    }

    /**
     * Unlike the other collaborators, the Athena source is looked up from the root scope on every
     * call instead of being cached in a Lazy. Each fallback to Athena therefore does a fresh Koin
     * resolution under the primaryTokenAthenaNwkDataSourceName qualifier. It is the last stage of
     * each path, with no further fallback in this class.
     */
    private final Observable<Result<RequestTokenResponse>> fetchAthenaToken(RequestParamInternal requestParamInternal, Response<String> response) throws InterruptedException {
        StringQualifier qualifier = QualifierKt.named("primaryTokenAthenaNwkDataSourceName");
        return ((TokenService) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(TokenService.class), qualifier, null))
                .requestToken(requestParamInternal, response);
    }

    private final RefreshTokenRepository getOAuthTokenRepository() {
        Lazy lazy = oAuthTokenRepositoryDelegate;
        KProperty kProperty = delegatedProperties[1];
        return (RefreshTokenRepository) lazy.getValue();
    }

    private final TokenRequestService getTokenDbDataSource() {
        Lazy lazy = tokenDbDataSourceDelegate;
        KProperty kProperty = delegatedProperties[2];
        return (TokenRequestService) lazy.getValue();
    }

    private final TokenService getOidcNetworkDataSource() {
        Lazy lazy = oidcNetworkDataSourceDelegate;
        KProperty kProperty = delegatedProperties[3];
        return (TokenService) lazy.getValue();
    }

    private final TokenService getIpcDataSource() {
        Lazy lazy = ipcDataSourceDelegate;
        KProperty kProperty = delegatedProperties[4];
        return (TokenService) lazy.getValue();
    }

    private final OidcDiscoveryRepository getOidcDiscoveryEndpointRepository() {
        Lazy lazy = oidcDiscoveryEndpointRepositoryDelegate;
        KProperty kProperty = delegatedProperties[5];
        return (OidcDiscoveryRepository) lazy.getValue();
    }

    private final TokenRepository getDbOperationHelper() {
        Lazy lazy = dbOperationHelperDelegate;
        KProperty kProperty = delegatedProperties[6];
        return (TokenRepository) lazy.getValue();
    }

    /**
     * Entry point of the chain. oidcConfiguration is not null-checked: null is a valid value that
     * makes the IPC stage skip OIDC and go straight to Athena.
     */
    @Override
    public Observable<Result<RequestTokenResponse>> requestTokenWithConfig(RequestParamInternal requestParamInternal, Response<String> response, OIDCConfiguration oidcConfiguration) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(response, "response");
        return requestTokenFromDb(requestParamInternal, response, oidcConfiguration);
    }

    /**
     * Exchanges an access token that was already obtained, through the OIDC network source's
     * requestTokenWithState. Any error emitted by that stream, including a LoginCancelledByUser,
     * is logged and replaced by the Athena stream. Only Athena's outcome then reaches the
     * subscriber.
     */
    public final Observable<Result<RequestTokenResponse>> requestTokenWithAccessToken(RequestParamInternal requestParamInternal, Response<String> response, String accessToken) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Observable<Result<RequestTokenResponse>> result = getOidcNetworkDataSource().requestTokenWithState(requestParamInternal, response, accessToken).onErrorResumeNext(new Function<Throwable, Observable<Result<RequestTokenResponse>>>() {
            @Override
            public Observable<Result<RequestTokenResponse>> apply(Throwable error) throws InterruptedException {
                Intrinsics.checkParameterIsNotNull(error, "error");
                getLogger().error(logTag, "!@ got error from oidcNwDataSource, proceed with athena... " + error);
                return fetchAthenaToken(requestParamInternal, response);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(result, "oidcNetworkDataSource.ge\u2026, response)\n            }");
        return result;
    }

    /**
     * Produces the access token that requestTokenFromOidc exchanges; an empty string means no
     * token and sends the caller to Athena. Discovery runs synchronously: blockingFirst waits on
     * the calling thread for the first discovery endpoint. Anything thrown while the chain is
     * being built, such as a failed discovery, is caught below and mapped to the empty result.
     * Once the refresh stream runs, only LoginCancelledByUser propagates as an error; every other
     * error also becomes the empty string.
     */
    public final Observable<String> getAccessToken(RequestParamInternal requestParamInternal, OIDCConfiguration oidcConfiguration) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(oidcConfiguration, "oidcConfiguration");
        String oauthDiscoveryEndpointUrl = oidcConfiguration.getOauthDiscoveryEndpointUrl();
        DiscoveryRequest discoveryRequest = new DiscoveryRequest(oauthDiscoveryEndpointUrl);
        try {
            AuthChallenge authChallenge = requestParamInternal.getAuthChallenge();
            // blockingFirst throws if discovery errors or completes without emitting; both cases
            // land in the catch block.
            OIDCDiscoveryEndPoint logoutRequest = (OIDCDiscoveryEndPoint) getOidcDiscoveryEndpointRepository().fetchDiscoveryEndpoints(discoveryRequest).blockingFirst();
            getLogger().info(logTag, "!@ oidcDiscoveryEndpoint url " + oidcConfiguration.getOauthDiscoveryEndpointUrl() + ", clientId: " + oidcConfiguration.getAthenaClientID());
            RefreshTokenRepository oAuthTokenRepository = getOAuthTokenRepository();
            // The first three constructor arguments are left null. The realm tenant comes from the
            // auth challenge and the token endpoint from the discovery result just fetched. User
            // id, store URL and prompt flag come from the request.
            com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams tokenEndpointRefreshQueryParams = new com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams(null, null, null, authChallenge.getRealmTenant(), logoutRequest.getTokenEndpoint(), requestParamInternal.getUserId(), requestParamInternal.getStoreUrl(), oidcConfiguration, requestParamInternal.getShouldShowPrompt(), 7, null);
            Observable<String> result = oAuthTokenRepository.getAccessToken(tokenEndpointRefreshQueryParams).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable error) {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    Observable<String> next;
                    // Cancellation is rethrown rather than swallowed, so the user's choice stops
                    // the chain. requestTokenFromOidc turns it into Result.Cancelled through
                    // CancellationMapper instead of falling back to Athena.
                    if (error instanceof LoginCancelledByUser) {
                        next = Observable.error(error);
                    } else {
                        getLogger().error(logTag, "!@ error getting access data " + error);
                        next = Observable.just("");
                    }
                    return next;
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(result, "oAuthTokenRepository\n   \u2026      }\n                }");
            return result;
        } catch (Exception exception) {
            getLogger().error(logTag, "!@ error? " + exception);
            Observable<String> fallback = Observable.just("");
            Intrinsics.checkExpressionValueIsNotNull(fallback, "Observable.just(\"\")");
            return fallback;
        }
    }

    /**
     * Writes synchronously through the primaryDBHelper TokenRepository binding, which is separate
     * from the tokenDbDataSource that requestTokenFromDb reads.
     */
    @Override
    public void storeToken(RequestParamInternal requestParamInternal, RequestTokenResponse requestTokenResponse) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(requestTokenResponse, "requestTokenResponse");
        getDbOperationHelper().saveToken(requestParamInternal, requestTokenResponse);
    }

    /**
     * Chooses between the OIDC exchange and Athena based on the access token. For example, a token
     * "abc" goes to requestTokenWithAccessToken, while an empty token logs, pauses 400 ms and
     * fetches from Athena. The pause blocks whichever thread runs flatMap. Because RxJava's
     * Function.apply may throw, an interrupted sleep becomes an onError on this stream.
     */
    public final Observable<Result<RequestTokenResponse>> requestTokenFromOidc(RequestParamInternal requestParamInternal, Response<String> response, OIDCConfiguration oidcConfiguration) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Intrinsics.checkParameterIsNotNull(oidcConfiguration, "oidcConfiguration");
        Observable<Result<RequestTokenResponse>> result = getAccessToken(requestParamInternal, oidcConfiguration).flatMap(new Function<String, Observable<Result<RequestTokenResponse>>>() {
            @Override
            public Observable<Result<RequestTokenResponse>> apply(String accessToken) throws InterruptedException {
                Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
                Observable<Result<RequestTokenResponse>> next;
                if (accessToken.length() == 0) {
                    getLogger().info(logTag, "!@ access data empty, fallback to dsauth...");
                    // short pause before falling back to the Athena data source
                    Thread.sleep(400L);
                    next = fetchAthenaToken(requestParamInternal, response);
                } else {
                    next = requestTokenWithAccessToken(requestParamInternal, response, accessToken);
                }
                return next;
            }
        }).onErrorResumeNext(CancellationMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(result, "getAccessToken(requestPa\u2026          }\n            }");
        return result;
    }

    /**
     * Starts the chain at the DB data source. Any error from fetchToken, not only a missing token,
     * moves on to the IPC stage, while a DB stream that completes without error never reaches the
     * later stages. oidcConfiguration is only carried through for the IPC stage's decision.
     */
    public final Observable<Result<RequestTokenResponse>> requestTokenFromDb(RequestParamInternal requestParamInternal, Response<String> response, OIDCConfiguration oidcConfiguration) {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Observable<Result<RequestTokenResponse>> result = getTokenDbDataSource().fetchToken(requestParamInternal).onErrorResumeNext(new Function<Throwable, Observable<Result<RequestTokenResponse>>>() {
            @Override
            public Observable<Result<RequestTokenResponse>> apply(Throwable error) throws InterruptedException {
                Intrinsics.checkParameterIsNotNull(error, "error");
                return requestTokenFromIpc(requestParamInternal, response, oidcConfiguration);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(result, "tokenDbDataSource.getTok\u2026figuration)\n            }");
        return result;
    }

    /**
     * Second stage. On any IPC error, a non-null oidcConfiguration routes to requestTokenFromOidc
     * and a null one goes straight to Athena.
     */
    public final Observable<Result<RequestTokenResponse>> requestTokenFromIpc(RequestParamInternal requestParamInternal, Response<String> response, OIDCConfiguration oidcConfiguration) throws InterruptedException {
        Intrinsics.checkParameterIsNotNull(requestParamInternal, "requestParamInternal");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Observable<Result<RequestTokenResponse>> result = getIpcDataSource().requestToken(requestParamInternal, response).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<RequestTokenResponse>>>() {
            @Override
            public ObservableSource<? extends Result<RequestTokenResponse>> apply(Throwable error) throws InterruptedException {
                Intrinsics.checkParameterIsNotNull(error, "error");
                getLogger().error(logTag, "!@ error from ipc data source " + error);
                Observable<Result<RequestTokenResponse>> next;
                if (oidcConfiguration != null) {
                    getLogger().info(logTag, "!@ oidc config not null, renew from oidc..");
                    next = requestTokenFromOidc(requestParamInternal, response, oidcConfiguration);
                } else {
                    getLogger().info(logTag, "!@ oidc config null, renew from athena...");
                    next = fetchAthenaToken(requestParamInternal, response);
                }
                return next;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(result, "ipcDataSource.getTokenFo\u2026          }\n            }");
        return result;
    }

    /**
     * All Koin access in this class goes through here, including the field initializers and the
     * constructor, so it is called before construction has finished.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    /**
     * Property access forwards to AMLKoinComponentHelper with this instance. Only setProperty also
     * rejects a null value; the defaulted getter passes defaultValue through unchecked.
     */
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
