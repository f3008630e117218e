package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHClientDependency;
import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import j0.g_2;
import j0.v.d.q_2;
import j0.v.d.u_2;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Forwards cookie jar, OkHttp builder and user agent to one dependency fetched in the constructor.
 * The getters never look it up again.
 */
public final class WHClientDependencyHolder extends Object implements WHKoinComponent, IWHClientDependency {
    private final j0.f_2 whGetClientDependencyLazy;
    private final IWHClientDependency clientDependency;

    private final IWHGetClientDependency resolveGetClientDependency() {
        j0.f_2 lazy = this.whGetClientDependencyLazy;
        j0.x.h_2 property = delegatedProperties[0];

        IWHGetClientDependency getClientDependency = (IWHGetClientDependency)lazy.getValue();
        return getClientDependency;
    }

    @Override // com.pelvaro.workspace.helper.model.IWHClientDependency
    public CookieJar getCookieJar() {
        return this.clientDependency.getCookieJar();
    }

    @Override
    public u0.b.b.a_2 getKoin() {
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
        // The dependency is looked up under this named qualifier, not by type alone.
        u0.b.b.k.c_2 qualifier  = u0.b.b.k.b_2.a("whGetClientDependencyName");
        u0.b.b.a_2 koin = this.getKoin();
        u0.b.b.m.a_2 scope = koin.b();

        // Must be assigned before resolveGetClientDependency runs, because that method reads this
        // field.
        this.whGetClientDependencyLazy = g_2.a(new ClientDependencyInitializer(scope, qualifier, null));

        // Forces the lazy lookup right away. Any resolution failure surfaces from this
        // constructor.
        this.clientDependency = resolveGetClientDependency().getWHGetClientDependency();
    }

   static final j0.x.h_2[] delegatedProperties;

   static {
      j0.x.h_2[] properties = new j0.x.h_2[1];
      q_2 whGetClientDependencyProperty = new q_2(u_2.a(WHClientDependencyHolder.class), "whGetClientDependency", "getWhGetClientDependency()Lcom/pelvaro/workspace/helper/model/IWHGetClientDependency;");
      u_2.a(whGetClientDependencyProperty);
      properties[0] = whGetClientDependencyProperty;
      delegatedProperties = properties;
   }
}
