/*
 * Stands in for an IWHClientDependency that is fetched from Koin. The constructor gets Koin
 * through KoinResolver and builds a lazy lookup of the IWHGetClientDependency registered under the
 * name whGetClientDependencyName in the root scope. It forces that lookup at once and keeps the
 * IWHClientDependency it returns. The cookie jar, OkHttp builder and user agent getters each pass
 * straight through to that stored object on every call.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHClientDependency;
import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class WHClientDependencyHolder extends Object implements WHKoinComponent, IWHClientDependency {
    private final kotlin.Lazy whGetClientDependencyLazy;
    private final IWHClientDependency clientDependency;

    /**
     * Forces the lazy delegate: the first call runs the Koin lookup, and later calls reuse its
     * value.
     */
    private final IWHGetClientDependency resolveGetClientDependency() {
        kotlin.Lazy lazy = this.whGetClientDependencyLazy;

        return (IWHGetClientDependency)lazy.getValue();
    }

    @Override // com.pelvaro.workspace.helper.model.IWHClientDependency
    public CookieJar getCookieJar() {
        return this.clientDependency.getCookieJar();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return KoinResolver.resolveKoin(this);
    }

    @Override // com.pelvaro.workspace.helper.model.IWHClientDependency
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return this.clientDependency.getOkHttpClientBuilder();
    }

    @Override // com.pelvaro.workspace.helper.model.IWHClientDependency
    public String getUserAgent() {
        return this.clientDependency.getUserAgent();
    }

    public WHClientDependencyHolder() {
        org.koin.core.qualifier.StringQualifier qualifier  = org.koin.core.qualifier.QualifierKt.named("whGetClientDependencyName");
        org.koin.core.Koin koin = this.getKoin();
        org.koin.core.scope.Scope scope = koin.getRootScope();

        // Null parameters means no injection parameters are passed, and the lookup runs against
        // the root scope.
        this.whGetClientDependencyLazy = LazyKt.lazy(new ClientDependencyInitializer(scope, qualifier, null));

        // Resolving here makes a missing definition or an unstarted Koin show up during
        // construction rather than on a later getter call.
        this.clientDependency = resolveGetClientDependency().getWHGetClientDependency();
    }

   static final kotlin.reflect.KProperty[] delegatedProperties;

   static {
      kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
      // Records a reflective reference to the delegated property by its name and JVM getter
      // signature.
      PropertyReference1Impl whGetClientDependencyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WHClientDependencyHolder.class), "whGetClientDependency", "getWhGetClientDependency()Lcom/pelvaro/workspace/helper/model/IWHGetClientDependency;");
      Reflection.property1(whGetClientDependencyProperty);
      properties[0] = whGetClientDependencyProperty;
      delegatedProperties = properties;
   }
}
