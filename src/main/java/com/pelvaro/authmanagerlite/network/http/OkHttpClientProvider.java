/*
 * Lazily builds and caches one OkHttpClient for the library. The first getHttpClient call builds
 * the client under a lock, and later calls return the cached instance. buildOkHttpClient uses the
 * host's OkHttpClient.Builder when IAMLClientDependency supplies one. Otherwise it creates a
 * default builder with timeouts, a TLS connection spec, a User-Agent network interceptor and
 * HttpLogInterceptor. In both cases the cookie jar comes from the provider that the Koin-resolved
 * ICookieProviderHolder selects at build time. Dependencies sit in Kotlin Lazy delegates and are
 * looked up once on first use.
 */
package com.pelvaro.authmanagerlite.network.http;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.network.HttpLogInterceptor;
import com.pelvaro.authmanagerlite.network.contracts.ICookieProviderHolder;
import com.pelvaro.authmanagerlite.network.contracts.IHttpClientProvider2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Returns the okhttp3.OkHttpClient used by the library; builds it from a default OkHttpClient.Builder if
 * none's been passed in from the app dev.
 */
public final class OkHttpClientProvider implements AMLKoinComponent, IHttpClientProvider2 {

    /**
     * Network interceptor that puts userAgent on each outgoing request. header() replaces any
     * User-Agent already present rather than adding a second one.
     */
    private static final class UserAgentInterceptor implements Interceptor {

        final String userAgent;

        UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request requestWithUserAgent = originalRequest.newBuilder().header("User-Agent", userAgent).build();
            return chain.proceed(requestWithUserAgent); }
    }

    private final String tag = "AMLOkHttpClientProvider";
    /**
     * These delegates are created during construction but only resolve from Koin's root scope on
     * their first getValue(). Only the client dependency uses the amlClientDependencyWrapper
     * qualifier.
     */
    private final Lazy clientDependency = LazyKt.lazy(new ClientDependencyProvider(getKoin().getRootScope(), org.koin.core.qualifier.QualifierKt.named("amlClientDependencyWrapper"), null));
    private final Lazy logger = LazyKt.lazy(new LoggerProvider(getKoin().getRootScope(), null, null));
    private final Lazy cookieJarProviderWrapper = LazyKt.lazy(new CookieJarProviderWrapperProvider(getKoin().getRootScope(), null, null));
    /**
     * Volatile, so a client assigned by one thread inside the lock is seen fully by threads that
     * read it in the unlocked null check.
     */
    private volatile OkHttpClient okHttpClient;
    /**
     * A private monitor for building the client, so outside code that synchronizes on this
     * instance cannot block the build.
     */
    private final Object lock = new Object();

    private IAMLClientDependency getClientDependency() {
        Lazy delegate = clientDependency;
        KProperty property = properties[0];
        return (IAMLClientDependency) delegate.getValue();
    }

    private ILogger getLogger() {
        Lazy delegate = logger;
        KProperty property = properties[1];
        return (ILogger) delegate.getValue();
    }

    private ICookieProviderHolder getCookieJarProviderWrapper() {
        Lazy delegate = cookieJarProviderWrapper;
        KProperty property = properties[2];
        return (ICookieProviderHolder) delegate.getValue();
    }

    @Override
    public OkHttpClient getHttpClient() {
        // Double-checked locking: the unlocked check skips the lock once the client is built, and
        // the check inside the lock stops a second build when two threads both saw null. If
        // buildOkHttpClient throws, the field stays null and the next call tries again.
        if (okHttpClient == null) {
            synchronized (lock) {
                if (okHttpClient == null)
                    okHttpClient = buildOkHttpClient();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
            }
        }
        return okHttpClient;
    }

    private OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder okhttpBuilder;
        // A host-supplied builder is used as given, with no default timeouts, TLS spec, User-Agent
        // or log interceptor added. The library's default builder is set up only when the host
        // returns null.
        if ((okhttpBuilder = getClientDependency().getOkHttpClientBuilder()) == null) {
            okhttpBuilder = newOkHttpClientBuilder();
            String userAgent = getClientDependency().getUserAgent();
            // The User-Agent falls back to the fixed default when the host returns null. Example:
            // a null host user agent puts okhttp3.1 on every request. HttpLogInterceptor is added
            // as an application interceptor, the User-Agent one as a network interceptor.
            okhttpBuilder.addNetworkInterceptor(new UserAgentInterceptor(userAgent == null ? getDefaultUserAgent() : userAgent)).addInterceptor(new HttpLogInterceptor());
        }
        // Applies to both kinds of builder and replaces any cookie jar a host builder had set,
        // which also changes the host's builder object. The jar comes from whichever provider is
        // selected now, and the built client keeps it.
        okhttpBuilder.cookieJar(getCookieJarProviderWrapper().getCookieJarProvider().getCookieJar());
        OkHttpClient client = okhttpBuilder.build();
        return client;
    }

    /**
     * newOkHttpClientBuilder() - Instantiates an OkHttpClient.Builder with the desired client characteristics
     */
    private OkHttpClient.Builder newOkHttpClientBuilder() {
        OkHttpClient.Builder builder;
        getLogger().info(tag, "!@ leveraging amlOkHttpBuilder...");
        // Based on MODERN_TLS, but it accepts every cipher suite and TLS version the socket
        // enables instead of the spec's own lists. Because this is the only spec passed to the
        // builder, no cleartext spec is offered.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();
        // Connect and read timeouts are 2 minutes each, and the other timeouts keep OkHttp's
        // defaults. followSslRedirects(false) stops the client from following redirects that
        // switch between HTTPS and HTTP.
        builder = new OkHttpClient.Builder()
                .connectTimeout(2L, TimeUnit.MINUTES)
                .readTimeout(2L, TimeUnit.MINUTES)
                .connectionSpecs(kotlin.collections.CollectionsKt.listOf(spec))
                .followSslRedirects(false);
        return builder;
    }

    private String getDefaultUserAgent() {
        // Logged each time the fallback is used, which happens only while building the client.
        getLogger().info(tag, "!@ leveraging amlUserAgent...");
        return "okhttp3.1";
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // Koin access and the property methods pass this instance to AMLKoinComponentHelper,
        // giving the container that the lazy lookups above resolve from.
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
     * Deferred Koin lookups run by the Lazy delegates; each one fetches its type from the captured
     * scope with the captured qualifier and parameters.
     */
    private static final class ClientDependencyProvider extends Lambda<IAMLClientDependency> implements kotlin.jvm.functions.Function0<IAMLClientDependency> {
        final org.koin.core.scope.Scope scope;
        final org.koin.core.qualifier.Qualifier qualifier;
        final kotlin.jvm.functions.Function0 parameters;

        public ClientDependencyProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public IAMLClientDependency invoke() {
            return (IAMLClientDependency) scope.get(Reflection.getOrCreateKotlinClass(IAMLClientDependency.class), qualifier, parameters);
        }
    }

    private static final class LoggerProvider extends Lambda<ILogger> implements kotlin.jvm.functions.Function0<ILogger> {
        final org.koin.core.scope.Scope scope;
        final org.koin.core.qualifier.Qualifier qualifier;
        final kotlin.jvm.functions.Function0 parameters;

        public LoggerProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public ILogger invoke() {
            return (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
        }
    }

    /**
     * Resolves ICookieProviderHolder without a qualifier, so whichever holder Koin registers for
     * that type supplies the cookie jar provider.
     */
    private static final class CookieJarProviderWrapperProvider extends Lambda<ICookieProviderHolder> implements kotlin.jvm.functions.Function0<ICookieProviderHolder> {
        final org.koin.core.scope.Scope scope;
        final org.koin.core.qualifier.Qualifier qualifier;
        final kotlin.jvm.functions.Function0 parameters;

        public CookieJarProviderWrapperProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public ICookieProviderHolder invoke() {
            return (ICookieProviderHolder) scope.get(Reflection.getOrCreateKotlinClass(ICookieProviderHolder.class), qualifier, parameters);
        }
    }
    /**
     * Property references in the order clientDependency, logger, cookieJarProviderWrapper,
     * matching indices 0, 1 and 2 in the getters.
     */
    static final KProperty[] properties;
    static {
        PropertyReference1Impl clientDependencyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OkHttpClientProvider.class), "clientDependency", "getClientDependency()Lcom/pelvaro/authmanagerlite/IAMLClientDependency;");
        Reflection.property1(clientDependencyProperty);
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OkHttpClientProvider.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        PropertyReference1Impl cookieJarProviderWrapperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OkHttpClientProvider.class), "cookieJarProviderWrapper", "getCookieJarProviderWrapper()Lcom/pelvaro/authmanagerlite/network/contracts/ICookieProviderHolder;");
        Reflection.property1(cookieJarProviderWrapperProperty);
        properties = (new KProperty[] {clientDependencyProperty, loggerProperty, cookieJarProviderWrapperProperty});
    }
}
