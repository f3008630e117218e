/*
 * Chooses which cookie jar provider the HTTP layer uses and removes the cookies stored for a URI
 * from it. getCookieJarProvider prefers the provider returned by the host's IAMLClientDependency,
 * which is resolved from Koin under the name amlClientDependencyWrapper. When that returns null,
 * it falls back to an IHttpAMLCookieJarProvider resolved from the Koin root scope. The three
 * dependencies sit in Kotlin Lazy delegates, so each is looked up once on first use and then
 * reused. removeCookies goes through the same selection, so it acts on the store behind whichever
 * provider is chosen at that moment.
 */
package com.pelvaro.authmanagerlite.network.http;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.network.contracts.ICookieProviderHolder;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * CookieJarProviderWrapper - Returns the appropriate IHttpAMLCookieJarProvider implementation for the current host dependencies. In this case,
 * either a host-supplied concrete type is returned, or fall-back provisions for such are applied.
 */
public final class CookieJarProviderWrapper implements AMLKoinComponent, ICookieProviderHolder {
    private final String tag = "CookieJarProviderWrapper";
    /**
     * These delegates are built during construction, so getKoin() must already work when the
     * object is created, though each Koin lookup waits until the first getValue() call. Only the
     * client dependency is fetched with the amlClientDependencyWrapper qualifier; the other two
     * use the unnamed definitions.
     */
    private final Lazy clientDependency = LazyKt.lazy(new ClientDependencyProvider(getKoin().getRootScope(), org.koin.core.qualifier.QualifierKt.named("amlClientDependencyWrapper"), null));
    /**
     * The fallback provider is resolved only when a call needs it, that is, when the host
     * dependency returned null.
     */
    private final Lazy amlCookieJarProvider = LazyKt.lazy(new CookieJarProviderProvider(getKoin().getRootScope(), null, null));
    private final Lazy logger = LazyKt.lazy(new LoggerProvider(getKoin().getRootScope(), null, null));

    private IAMLClientDependency getClientDependency() {
        Lazy delegate = clientDependency;
        // Index 0 matches the first entry of the static properties array, and the indices in all
        // three getters must stay in step with that array's order.
        KProperty property = properties[0];
        return (IAMLClientDependency) delegate.getValue();
    }
    private IHttpAMLCookieJarProvider getAmlCookieJarProvider() {
        Lazy delegate = amlCookieJarProvider;
        KProperty property = properties[1];
        return (IHttpAMLCookieJarProvider) delegate.getValue();
    }

    private ILogger getLogger() {
        Lazy delegate = logger;
        KProperty property = properties[2];
        return (ILogger) delegate.getValue();
    }

    @Override
    public IHttpAMLCookieJarProvider getCookieJarProvider() {
        // The host dependency is asked again on every call, so the choice follows whatever it
        // returns at that moment. Example: if it returns provider H, H is used; if it returns
        // null, the Koin fallback is returned, and that fallback is created at most once.
        IHttpAMLCookieJarProvider iHttpAMLCookieJarProvider = getClientDependency().getOkHttpCookieJarProvider();
        return iHttpAMLCookieJarProvider == null ? getAmlCookieJarProvider() : iHttpAMLCookieJarProvider; // leverage passed-in IAMLClientDependency impl; adopt appropriate fall-back otherwise
    }

    @Override
    public void removeCookies(URI uri) {
        // This goes through getCookieJarProvider, so the store being cleared is the one behind the
        // provider selected now.
        CookieManager cookieManager = getCookieJarProvider().getCookieManager();
        // The lookup returns the cookies the store holds for uri; an empty result logs a count of
        // 0 and removes nothing.
        List<HttpCookie> cookies = cookieManager.getCookieStore().get(uri);
        getLogger().info(tag, "!@ removing " + cookies.size() + " cookies...");
        // The count is read once before the loop, and each cookie is removed from the store under
        // the same uri it was found by.
        for (int i = 0, n = cookies.size(); i < n; ++i)
            cookieManager.getCookieStore().remove(uri, cookies.get(i));
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // Koin access and the property methods below all pass this instance to
        // AMLKoinComponentHelper, and the container returned here is the one every lazy lookup in
        // this class resolves from.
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
     * This is the deferred lookup run by the clientDependency Lazy. invoke fetches
     * IAMLClientDependency from the captured scope, using the captured qualifier and parameters.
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

    /**
     * Same pattern for the fallback IHttpAMLCookieJarProvider, which is looked up without a
     * qualifier.
     */
    private static final class CookieJarProviderProvider extends Lambda<IHttpAMLCookieJarProvider> implements kotlin.jvm.functions.Function0<IHttpAMLCookieJarProvider> {
        final org.koin.core.scope.Scope scope;
        final org.koin.core.qualifier.Qualifier qualifier;
        final kotlin.jvm.functions.Function0 parameters;

        public CookieJarProviderProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.scope = scope;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public IHttpAMLCookieJarProvider invoke() {
            return (IHttpAMLCookieJarProvider) scope.get(Reflection.getOrCreateKotlinClass(IHttpAMLCookieJarProvider.class), qualifier, parameters);
        }
    }

    /**
     * Same pattern for ILogger, which only removeCookies uses.
     */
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
     * Property references for clientDependency, amlCookieJarProvider and logger, in that order;
     * each getter indexes this array by position.
     */
    static final KProperty[] properties;
    static {
        PropertyReference1Impl clientDependencyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CookieJarProviderWrapper.class), "clientDependency", "getClientDependency()Lcom/pelvaro/authmanagerlite/IAMLClientDependency;");
        Reflection.property1(clientDependencyProperty);
        PropertyReference1Impl amlCookieJarProviderProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CookieJarProviderWrapper.class), "amlCookieJarProvider", "getAmlCookieJarProvider()Lcom/pelvaro/authmanagerlite/network/contracts/IHttpAMLCookieJarProvider;");
        Reflection.property1(amlCookieJarProviderProperty);
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CookieJarProviderWrapper.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        properties = (new KProperty[] {clientDependencyProperty, amlCookieJarProviderProperty, loggerProperty});
    }
}
