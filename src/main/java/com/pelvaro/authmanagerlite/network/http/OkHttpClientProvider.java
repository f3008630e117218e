package com.pelvaro.authmanagerlite.network.http;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.network.HttpLogInterceptor;
import com.pelvaro.authmanagerlite.network.contracts.ICookieJarProviderWrapper;
import com.pelvaro.authmanagerlite.network.contracts.IHttpClientProvider2;

import j0.f_2;
import j0.g_2;
import j0.v.d.l_2;
import j0.v.d.q_2;
import j0.v.d.u_2;
import j0.x.h_2;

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
     * Sets one fixed User-Agent on each outgoing request.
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
     * The client dependency is looked up under the "amlClientDependencyWrapper" qualifier, the
     * other two by type alone. getKoin() runs during field initialization, so Koin must be
     * available before this class is constructed.
     */
    private final f_2 clientDependency = g_2.a(new ClientDependencyProvider(getKoin().b(), u0.b.b.k.b_2.a("amlClientDependencyWrapper"), null));
    private final f_2 logger = g_2.a(new LoggerProvider(getKoin().b(), null, null));
    private final f_2 cookieJarProviderWrapper = g_2.a(new CookieJarProviderWrapperProvider(getKoin().b(), null, null));
    private volatile OkHttpClient okHttpClient;
    private final Object lock = new Object();

    private IAMLClientDependency getClientDependency() {
        f_2 delegate = clientDependency;
        h_2 property = properties[0];
        return (IAMLClientDependency) delegate.getValue();
    }

    private ILogger getLogger() {
        f_2 delegate = logger;
        h_2 property = properties[1];
        return (ILogger) delegate.getValue();
    }

    private ICookieJarProviderWrapper getCookieJarProviderWrapper() {
        f_2 delegate = cookieJarProviderWrapper;
        h_2 property = properties[2];
        return (ICookieJarProviderWrapper) delegate.getValue();
    }

    @Override
    public OkHttpClient getHttpClient() {
        // Double-checked locking: the field is volatile so a thread that skips the lock sees a
        // fully built client. The second null check stops a thread that waited on the lock from
        // building another one, so at most one client is built per instance.
        if (okHttpClient == null) {
            synchronized (lock) {
                if (okHttpClient == null)
                    okHttpClient = buildOkHttpClient();
                j0.q_2 unit = j0.q_2.a;
            }
        }
        return okHttpClient;
    }

    private OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder okhttpBuilder;
        // A host-supplied builder is used as is. It gets none of the timeouts, TLS spec, user
        // agent or logging set below, only the cookie jar.
        if ((okhttpBuilder = getClientDependency().getOkHttpClientBuilder()) == null) {
            okhttpBuilder = newOkHttpClientBuilder();
            String userAgent = getClientDependency().getUserAgent();
            // As a network interceptor it runs after OkHttp adds its own default User-Agent, so
            // header() replaces that value, and it applies to every redirect hop. The log
            // interceptor runs earlier, so it sees the request without this header.
            okhttpBuilder.addNetworkInterceptor(new UserAgentInterceptor(userAgent == null ? getDefaultUserAgent() : userAgent)).addInterceptor(new HttpLogInterceptor());
        }
        // This replaces any jar already set on a host builder. The jar comes from the same wrapper
        // that removeCookies uses.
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
        // This starts from MODERN_TLS but allows every cipher suite and TLS version the socket has
        // enabled.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();
        // Connect and read timeouts are two minutes each; other timeouts keep OkHttp defaults.
        // Redirects between http and https are not followed, but same-scheme redirects still are.
        builder = new OkHttpClient.Builder()
                .connectTimeout(2L, TimeUnit.MINUTES)
                .readTimeout(2L, TimeUnit.MINUTES)
                .connectionSpecs(j0.s.h_2.a(spec))
                .followSslRedirects(false);
        return builder;
    }

    private String getDefaultUserAgent() {
        getLogger().info(tag, "!@ leveraging amlUserAgent...");
        // This is used only when the host supplies neither a builder nor a user agent.
        return "okhttp3.1";
    }

    @Override
    public u0.b.b.a_2 getKoin() {
        return AMLKoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.DefaultImpls.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.DefaultImpls.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.DefaultImpls.setProperty(this, key, value);
    }

    private static final class ClientDependencyProvider extends l_2 implements j0.v.c.a_2<IAMLClientDependency> {
        final u0.b.b.m.a_2 scope;
        final u0.b.b.k.a_2 qualifier;
        final j0.v.c.a_2 parameters;

        public ClientDependencyProvider(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public IAMLClientDependency invoke() {
            return scope.a(u_2.a(IAMLClientDependency.class), qualifier, parameters);
        }
    }

    private static final class LoggerProvider extends l_2 implements j0.v.c.a_2<ILogger> {
        final u0.b.b.m.a_2 scope;
        final u0.b.b.k.a_2 qualifier;
        final j0.v.c.a_2 parameters;

        public LoggerProvider(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public ILogger invoke() {
            return scope.a(u_2.a(ILogger.class), qualifier, parameters);
        }
    }

    private static final class CookieJarProviderWrapperProvider extends l_2 implements j0.v.c.a_2<ICookieJarProviderWrapper> {
        final u0.b.b.m.a_2 scope;
        final u0.b.b.k.a_2 qualifier;
        final j0.v.c.a_2 parameters;

        public CookieJarProviderWrapperProvider(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public ICookieJarProviderWrapper invoke() {
            return scope.a(u_2.a(ICookieJarProviderWrapper.class), qualifier, parameters);
        }
    }
    static final h_2[] properties;
    static {
        q_2 clientDependencyProperty = new q_2(u_2.a(OkHttpClientProvider.class), "clientDependency", "getClientDependency()Lcom/pelvaro/authmanagerlite/IAMLClientDependency;");
        u_2.a(clientDependencyProperty);
        q_2 loggerProperty = new q_2(u_2.a(OkHttpClientProvider.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        u_2.a(loggerProperty);
        q_2 cookieJarProviderWrapperProperty = new q_2(u_2.a(OkHttpClientProvider.class), "cookieJarProviderWrapper", "getCookieJarProviderWrapper()Lcom/pelvaro/authmanagerlite/network/contracts/ICookieJarProviderWrapper;");
        u_2.a(cookieJarProviderWrapperProperty);
        properties = (new h_2[] {clientDependencyProperty, loggerProperty, cookieJarProviderWrapperProperty});
    }
}
