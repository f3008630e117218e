/*
 * Supplies an access token for a token-endpoint refresh by falling back through three token
 * sources: the database, then IPC, then the network. Each source, plus a logger and the client
 * dependency, is a Koin definition resolved lazily through this package's provider classes.
 * getAccessToken builds one RxJava chain per call in which TokenSaver copies the found token into
 * the caller's query params and sets a per-call validity flag, and a later step either emits the
 * stored access token or asks the network source to refresh. The other public methods write to or
 * check the database source.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams;
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class RefreshTokenRepository implements AMLKoinComponent {

    /**
     * Each Lazy resolves its Koin definition once, on first getValue, and caches it; Kotlin's
     * default lazy is synchronized, so concurrent first calls share one instance.
     */
    private final Lazy loggerDelegate;
    private final Lazy networkDataSourceDelegate;
    private final Lazy dbDataSourceDelegate;
    private final Lazy ipcDataSourceDelegate;
    private final Lazy amClientDependencyDelegate;
    private final String repositoryName;
    /**
     * Descriptors follow the getters' order, index 0 logger through 4 client dependency; each
     * getter reads its entry but returns only the delegate's value.
     */
    static final KProperty[] propertyDelegates = new KProperty[]
    {
        (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), "networkDataSource", "getNetworkDataSource()Lcom/pelvaro/authmanagerlite/oidc/contracts/IOAuthTokenDataSource;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), "dbDataSource", "getDbDataSource()Lcom/pelvaro/authmanagerlite/oidc/contracts/IOAuthTokenDataSource;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), "ipcDataSource", "getIpcDataSource()Lcom/pelvaro/authmanagerlite/oidc/contracts/IOAuthTokenDataSource;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), "amClientDependency", "getAmClientDependency()Lcom/pelvaro/authmanagerlite/IAMLClientDependency;"))
    };

    private final ILogger getLogger() {
        Lazy delegate = this.loggerDelegate;
        KProperty property = propertyDelegates[0];
        return (ILogger)delegate.getValue();
    }

    private final TokenDataSource getNetworkDataSource() {
        Lazy delegate = this.networkDataSourceDelegate;
        KProperty property = propertyDelegates[1];
        return (TokenDataSource)delegate.getValue();
    }

    private final TokenDataSource getDbDataSource() {
        Lazy delegate = this.dbDataSourceDelegate;
        KProperty property = propertyDelegates[2];
        return (TokenDataSource)delegate.getValue();
    }

    private final TokenDataSource getIpcDataSource() {
        Lazy delegate = this.ipcDataSourceDelegate;
        KProperty property = propertyDelegates[3];
        return (TokenDataSource)delegate.getValue();
    }

    private final IAMLClientDependency getAmClientDependency() {
        Lazy delegate = this.amClientDependencyDelegate;
        KProperty property = propertyDelegates[4];
        return (IAMLClientDependency)delegate.getValue();
    }

    /**
     * The database source is resolved and queried as soon as this method runs; the IPC, validity
     * and network steps run only as the returned Observable emits or fails. The chain writes into
     * queryParams, so concurrent calls sharing one object would overwrite each other's tokens.
     */
    public Observable<String> getAccessToken(TokenEndpointRefreshQueryParams queryParams)
        throws InterruptedException
    {
        this.getLogger().info(this.repositoryName, "!@ getAccessToken...");
        // One flag per call, set by TokenSaver in the map step and read by the flatMap step for
        // the same token; starting false means an unset flag leads to a refresh.
        final BooleanRef tokenValid = new BooleanRef();
        tokenValid.element = false;
        // first try to get db token exist, if db token does not exist, query ipc token, if ipc token doesn't exist, do a refresh token request
        Observable accessTokens = this.getDbDataSource().queryTokens(queryParams).onErrorResumeNext(new Function() {
            public final ObservableSource<? extends OAuthToken> handleError(Throwable error)
                throws InterruptedException
            {
                Observable result;
                // Only NoDataError, an empty database, falls through to IPC; any other failure is
                // logged and re-emitted, then reaches the second handler below, which logs it
                // again and passes it on.
                if (error instanceof NoDataError) {
                    result = RefreshTokenRepository.this.getIpcDataSource().queryTokens(queryParams);
                } else {
                    RefreshTokenRepository.this.getLogger().info(RefreshTokenRepository.this.repositoryName, "!@ Error from db while getting access token");
                    result = Observable.error(error);
                }

                return result;
            }

            @Override
            public Object apply(Object input) throws InterruptedException {
                return this.handleError((Throwable)input);
            }
        }).map(new TokenSaver(queryParams, tokenValid)).flatMap(new Function() {
            // Example: a stored token with isValid false leaves the flag false, so observeToken
            // gets queryParams already holding that token's refresh token; with isValid true, the
            // access token TokenSaver just copied is emitted with no network call.
            public final Observable flatMapTokens(Unit it) {
                Observable result;
                if (!tokenValid.element) {
                    RefreshTokenRepository.this.getLogger().info(RefreshTokenRepository.this.repositoryName, "!@ oauth token not valid, refreshing");
                    result = RefreshTokenRepository.this.getNetworkDataSource().observeToken(queryParams);
                } else {
                    String accessToken = queryParams.getAccessToken();
                    RefreshTokenRepository.this.getLogger().info(RefreshTokenRepository.this.repositoryName, "!@ oauth token valid, using it " + accessToken.length());
                    result = Observable.just(accessToken);
                }

                return result;
            }

            @Override
            public Object apply(Object input) {
                return this.flatMapTokens((Unit)input);
            }
        }).onErrorResumeNext(new Function() {
            public final ObservableSource<? extends String> handleIpcError(Throwable error)
                throws InterruptedException
            {
                Observable result;
                // Catches failures from the IPC query, the validity step and the refresh alike; a
                // NoDataError from any of them becomes a plain network query whose tokens are
                // mapped to access tokens by AccessTokenMapper, skipping the validity check.
                if (error instanceof NoDataError) {
                    result = RefreshTokenRepository.this.getNetworkDataSource().queryTokens(queryParams).flatMap((Function)AccessTokenMapper.INSTANCE);
                } else {
                    RefreshTokenRepository.this.getLogger().info(RefreshTokenRepository.this.repositoryName, "!@ Error from ipc/refreshing while getting access token");
                    result = Observable.error(error);
                }

                return result;
            }

            @Override
            public Object apply(Object input) throws InterruptedException {
                return this.handleIpcError((Throwable)input);
            }
        });
        return accessTokens;
    }

    /**
     * Writes to the database source only; unlike TrustedAppsTokenStore.saveOidcParam, nothing is
     * scheduled afterwards.
     */
    public void saveOidcDbParam(OIDCDbDataParams oidcDbParam) {
        this.getDbDataSource().saveTokens(oidcDbParam);
    }

    /**
     * True only when an OIDC configuration exists for storeUrl and the database holds its tokens;
     * the && short-circuits, so without a configuration the database source is neither queried
     * nor, if still unresolved, looked up.
     */
    public boolean hasOAuthToken(String storeUrl) {
        return this.getAmClientDependency().getOIDCConfiguration(storeUrl) != null && this.getDbDataSource().hasTokens(storeUrl);
    }

    /**
     * Only records providers and qualifier names, so the Koin modules must define them under
     * exactly these names by the first getter call; the Koin instance itself is needed now, since
     * its root scope is read for each of the five providers.
     */
    public RefreshTokenRepository() {
        Scope scope = this.getKoin().getRootScope();
        this.loggerDelegate = LazyKt.lazy(new LoggerProvider(scope, null, null));
        final Qualifier networkQualifier = QualifierKt.named("oAuthTokenNetworkDataSourceName");
        scope = this.getKoin().getRootScope();
        this.networkDataSourceDelegate = LazyKt.lazy(new NetworkDataSourceProvider(scope, networkQualifier, null));
        final Qualifier dbQualifier = QualifierKt.named("oAuthTokenDbDataSourceName");
        scope = this.getKoin().getRootScope();
        this.dbDataSourceDelegate = LazyKt.lazy(new DbDataSourceProvider(scope, dbQualifier, null));
        final Qualifier ipcQualifier = QualifierKt.named("oAuthTokenIPCDataSourceName");
        scope = this.getKoin().getRootScope();
        this.ipcDataSourceDelegate = LazyKt.lazy(new IpcDataSourceProvider(scope, ipcQualifier, null));
        final Qualifier clientDependencyQualifier = QualifierKt.named("amlClientDependencyWrapper");
        scope = this.getKoin().getRootScope();
        this.amClientDependencyDelegate = LazyKt.lazy(new ClientDependencyProvider(scope, clientDependencyQualifier, null));
        this.repositoryName = "RefreshTokenRepository";
    }

    /**
     * Koin access is delegated to AMLKoinComponentHelper, so the constructor reads its root scope
     * from whichever container that helper returns.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

    /**
     * Static accessors that let other classes reach private members; each returns the same lazily
     * resolved instance or fixed tag the instance methods use.
     */
    public static final ILogger access$getLogger$p(RefreshTokenRepository $this) {
        return $this.getLogger();
    }

    public static final TokenDataSource access$getNetworkDataSource$p(RefreshTokenRepository $this) {
        return $this.getNetworkDataSource();
    }

    public static final TokenDataSource access$getIpcDataSource$p(RefreshTokenRepository $this) {
        return $this.getIpcDataSource();
    }

    public static final String access$getRepositoryName$p(RefreshTokenRepository $this) {
        return $this.repositoryName;
    }
}
