package com.pelvaro.authmanagerlite.network.http;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.network.contracts.ICookieJarProviderWrapper;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;

import j0.f_2;
import j0.g_2;
import j0.v.d.l_2;
import j0.v.d.q_2;
import j0.v.d.u_2;
import j0.x.h_2;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * CookieJarProviderWrapper - Returns the appropriate IHttpAMLCookieJarProvider implementation for the current host dependencies. In this case,
 * either a host-supplied concrete type is returned, or fall-back provisions for such are applied.
 */
public final class CookieJarProviderWrapper implements AMLKoinComponent, ICookieJarProviderWrapper {
    private final String tag = "CookieJarProviderWrapper";
    /**
     * This uses the same qualifier as OkHttpClientProvider, so both resolve the same client
     * dependency. getKoin() runs during field initialization, so Koin must be available at
     * construction.
     */
    private final f_2 clientDependency = g_2.a(new ClientDependencyProvider(getKoin().b(), u0.b.b.k.b_2.a("amlClientDependencyWrapper"), null));
    private final f_2 amlCookieJarProvider = g_2.a(new CookieJarProviderProvider(getKoin().b(), null, null));
    private final f_2 logger = g_2.a(new LoggerProvider(getKoin().b(), null, null));

    private IAMLClientDependency getClientDependency() {
        f_2 delegate = clientDependency;
        h_2 property = properties[0];
        return (IAMLClientDependency) delegate.getValue();
    }
    private IHttpAMLCookieJarProvider getAmlCookieJarProvider() {
        f_2 delegate = amlCookieJarProvider;
        h_2 property = properties[1];
        return (IHttpAMLCookieJarProvider) delegate.getValue();
    }

    private ILogger getLogger() {
        f_2 delegate = logger;
        h_2 property = properties[2];
        return (ILogger) delegate.getValue();
    }

    @Override
    public IHttpAMLCookieJarProvider getCookieJarProvider() {
        // A host provider takes precedence, and the fallback is resolved by type. This runs on
        // every call and is not cached, while OkHttpClientProvider reads the jar once when it
        // builds the client. The host must keep returning the same provider for removeCookies to
        // reach the client's cookies.
        IHttpAMLCookieJarProvider iHttpAMLCookieJarProvider = getClientDependency().getOkHttpCookieJarProvider();
        return iHttpAMLCookieJarProvider == null ? getAmlCookieJarProvider() : iHttpAMLCookieJarProvider; // leverage passed-in IAMLClientDependency impl; adopt appropriate fall-back otherwise
    }

    @Override
    public void removeCookies(URI uri) {
        // Removal only affects the client when this manager is the one behind the provider's jar,
        // as in DefaultCookieJarProvider.
        CookieManager cookieManager = getCookieJarProvider().getCookieManager();
        // get() returns the cookies associated with the uri, and a null uri throws
        // NullPointerException. An empty list logs 0 and removes nothing.
        List<HttpCookie> cookies = cookieManager.getCookieStore().get(uri);
        getLogger().info(tag, "!@ removing " + cookies.size() + " cookies...");
        // Each cookie is removed from the store under the same uri it was listed for.
        for (int i = 0, n = cookies.size(); i < n; ++i)
            cookieManager.getCookieStore().remove(uri, cookies.get(i));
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

    /**
     * Resolves the fallback IHttpAMLCookieJarProvider by type alone, with no qualifier or
     * parameters.
     */
    private static final class CookieJarProviderProvider extends l_2 implements j0.v.c.a_2<IHttpAMLCookieJarProvider> {
        final u0.b.b.m.a_2 scope;
        final u0.b.b.k.a_2 qualifier;
        final j0.v.c.a_2 parameters;

        public CookieJarProviderProvider(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public IHttpAMLCookieJarProvider invoke() {
            return scope.a(u_2.a(IHttpAMLCookieJarProvider.class), qualifier, parameters);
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
    static final h_2[] properties;
    static {
        q_2 clientDependencyProperty = new q_2(u_2.a(CookieJarProviderWrapper.class), "clientDependency", "getClientDependency()Lcom/pelvaro/authmanagerlite/IAMLClientDependency;");
        u_2.a(clientDependencyProperty);
        q_2 amlCookieJarProviderProperty = new q_2(u_2.a(CookieJarProviderWrapper.class), "amlCookieJarProvider", "getAmlCookieJarProvider()Lcom/pelvaro/authmanagerlite/network/contracts/IHttpAMLCookieJarProvider;");
        u_2.a(amlCookieJarProviderProperty);
        q_2 loggerProperty = new q_2(u_2.a(CookieJarProviderWrapper.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        u_2.a(loggerProperty);
        properties = (new h_2[] {clientDependencyProperty, amlCookieJarProviderProperty, loggerProperty});
    }
}
