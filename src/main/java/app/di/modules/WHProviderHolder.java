package app.di.modules;

import com.pelvaro.workspace.helper.model.CtxStoreAuthType;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;
import com.pelvaro.workspace.helper.model.IWHProvider;
import com.pelvaro.workspace.helper.model.Result;

import j0.g_2;
import j0.v.d.k_2;
import j0.v.d.q_2;
import j0.v.d.u_2;

/**
 * Static entry point. The IWHProvider is looked up on first use, not at class load.
 */
public final class WHProviderHolder extends Object implements WHKoinComponent {
    public static final WHProviderHolder instance;

    private static final j0.f_2 whProviderLazy;

    private WHProviderHolder() {}

    public static final Result.Success<CtxStoreAuthType> authenticationTypeForStore(String storeURL) {
        k_2.d((Object)storeURL, "url");
        return instance.getProvider().authenticationTypeForStoreSync(storeURL);
    }

    public static final void authenticationTypeForStoreAsync(String storeURL, CtxStoreAuthTypeCallback ctxStoreAuthTypeCallback) {
        k_2.d((Object)storeURL, "url");
        k_2.d((Object)ctxStoreAuthTypeCallback, "ctxStoreAuthTypeCallback");
        instance.getProvider().authenticationTypeForStoreAsync(storeURL, ctxStoreAuthTypeCallback);
    }

    private final IWHProvider getProvider() {
        j0.f_2 lazy = whProviderLazy;
        j0.x.h_2 property = delegatedProperties[0];

        IWHProvider whProvider = (IWHProvider)lazy.getValue();
        return whProvider;
    }

    @Override
    public u0.b.b.a_2 getKoin() {
        return KoinResolver.resolveKoin(this);
    }

   static {
      j0.x.h_2[] properties = new j0.x.h_2[1];
      q_2 whProviderProperty = new q_2(u_2.a(WHProviderHolder.class), "whProvider", "getWhProvider()Lcom/pelvaro/workspace/helper/model/IWHProvider;");
      u_2.a(whProviderProperty);
      properties[0] = whProviderProperty;
      delegatedProperties = properties;
      instance = new WHProviderHolder();
      // Koin is resolved when this class first loads, so a failure here becomes a
      // class-initialization error. Only the provider lookup is deferred.
      u0.b.b.a_2 koin = instance.getKoin();
      u0.b.b.m.a_2 scope = koin.b();
      whProviderLazy = g_2.a(new ProviderInitializer(scope, null, null));
   }

   static final j0.x.h_2[] delegatedProperties;
}
