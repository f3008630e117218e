/*
 * Builds one OkHttpClient per provider on the first request and hands out that same client
 * afterwards. The builder and cookie jar come from a client dependency resolved through Koin when
 * it has them; otherwise a default builder and the CookieJarProvider step in. A network
 * interceptor stamps the User-Agent on each request. The client dependency, logger and cookie jar
 * provider are each resolved lazily from the root scope, so only what the build path touches is
 * looked up.
 */
package app.di.modules.model;

import com.pelvaro.workspace.helper.model.IHttpClientProvider;
import com.pelvaro.workspace.helper.model.IWHClientDependency;

import app.di.modules.WHKoinComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpClientProvider implements WHKoinComponent, IHttpClientProvider {
    /**
     * Volatile so a thread that skips the lock still sees a fully built client published by
     * another.
     */
    private volatile OkHttpClient httpClient;
    static final KProperty[] delegatedProperties;
    /**
     * Guards the one-time build in getHttpClient.
     */
    private final Object lock;

    private final IWHClientDependency getClientDependency() {
        Lazy lazy = this.clientDependency;
        return (IWHClientDependency) lazy.getValue();
    }

    private final Logger2 getLogger() {
        Lazy lazy = this.logger;
        return (Logger2) lazy.getValue();
    }

    private final CookieJarProvider getCookieJarProvider() {
        Lazy lazy = this.cookieJarProvider;
        return (CookieJarProvider) lazy.getValue();
    }

    private final Lazy clientDependency;
    private final Lazy logger;
    private final Lazy cookieJarProvider;
    private final String tag;

    public OkHttpClientProvider() {
        this.tag = "HttpClientProviderImpl";
        this.lock = new Object();
        // Only the client dependency is qualified; the logger and cookie jar provider use their
        // unqualified bindings.
        StringQualifier qualifier = QualifierKt.named("whClientDependencyWrapperName");
        // The root scope is fetched at construction, so Koin must be resolvable then.
        Scope scope = this.getKoin().getRootScope();
        this.clientDependency = LazyKt.lazy(new ClientDependencyLazy(scope, qualifier, null));
        scope = this.getKoin().getRootScope();
        this.logger = LazyKt.lazy(new LoggerLazy(scope, null, null));
        scope = this.getKoin().getRootScope();
        this.cookieJarProvider = LazyKt.lazy(new CookieJarProviderLazy(scope, null, null));
    }

    private final OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = getClientDependency().getOkHttpClientBuilder();
        if (builder == null) {
            // The default builder is used only when the dependency returns null; a builder from
            // the dependency is extended in place below.
            builder = this.createClientBuilder();
        }

        // Every request carries the host app's user agent, or a default one.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                // Read per request, so the interceptor reflects the dependency's current value
                // rather than one fixed at build time.
                String userAgent = getClientDependency().getUserAgent();
                if (userAgent == null) {
                    userAgent = "ctxStoreHelper";
                }

                // header() replaces any User-Agent already on the request instead of adding a
                // second one.
                Request request = requestBuilder.header("User-Agent", userAgent).build();
                return chain.proceed(request);
            }
        });
        CookieJar dependencyCookieJar = getClientDependency().getCookieJar();
        CookieJar cookieJar = dependencyCookieJar;
        if (dependencyCookieJar == null) {
             // The cookie jar provider is touched, and so resolved from Koin, only on this path.
             cookieJar = getCookieJarProvider().getCookieJar();
        }

        builder.cookieJar(cookieJar);
        return builder.build();
    }

    private final OkHttpClient.Builder createClientBuilder() {
       getLogger().logInfo(this.tag, "!@ leveraging helpersdk okhttp jar...");
       // Starts from MODERN_TLS but enables every cipher suite and TLS version the platform
       // supports.
       ConnectionSpec spec = (new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)).allEnabledCipherSuites().allEnabledTlsVersions().build();
        // Two-minute connect and read timeouts; redirects that switch between HTTPS and HTTP are
        // not followed.
        return (new OkHttpClient.Builder()).connectTimeout(2L, TimeUnit.MINUTES).readTimeout(2L, TimeUnit.MINUTES).connectionSpecs(CollectionsKt.listOf(spec)).followSslRedirects(false);
    }

    // The client is created once, on first use.
    @Override
    public OkHttpClient getHttpClient() {
        if (this.httpClient == null) {
            synchronized (this.lock) {
                // Re-checked under the lock so two threads that both saw null build only one
                // client.
                if (this.httpClient == null) {
                    this.httpClient = this.createHttpClient();
                }
            }
        }

        // Reads the volatile field once into a local before returning it.
        OkHttpClient client = this.httpClient;
        if (client == null) {
            throw new NullPointerException();
        }

        return client;
    }

    @Override
    public Koin getKoin() {
        return WHKoinComponent.KoinResolver.resolveKoin(this);
    }

    static {
        // Property metadata for the three lazies, in the order clientDependency, logger,
        // cookieJarProvider.
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl clientDependencyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OkHttpClientProvider.class), "clientDependency", "getClientDependency()Lcom/pelvaro/workspace/helper/model/IWHClientDependency;");
        Reflection.property1(clientDependencyProperty);
        properties[0] = clientDependencyProperty;
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OkHttpClientProvider.class), "logger", "getLogger()Lcom/pelvaro/workspace/helper/common/ILogger;");
        Reflection.property1(loggerProperty);
        properties[1] = loggerProperty;
        PropertyReference1Impl cookieJarProviderProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OkHttpClientProvider.class), "cookieJarProvider", "getCookieJarProvider()Lcom/pelvaro/workspace/helper/common/IWHCookieJarProvider;");
        Reflection.property1(cookieJarProviderProperty);
        properties[2] = cookieJarProviderProperty;
        delegatedProperties = properties;
    }
}
