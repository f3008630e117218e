/*
 * Exposes static store-authentication lookups that forward to an IWHProvider taken lazily from
 * Koin. The static initializer builds the singleton, gets Koin through KoinResolver and wraps an
 * unqualified root-scope lookup in a lazy holder. The provider itself is fetched only on the first
 * call to either lookup. Koin is read while the class loads, so WHModule.initialize belongs before
 * the first lookup.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.CtxStoreAuthType;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;
import com.pelvaro.workspace.helper.model.IWHProvider;
import com.pelvaro.workspace.helper.model.Result;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class WHProviderHolder extends Object implements WHKoinComponent {
    public static final WHProviderHolder instance;

    private static final kotlin.Lazy whProviderLazy;

    private WHProviderHolder() {}

    /**
     * Returns the provider's synchronous result directly. The null check reports the parameter
     * under the name url.
     */
    public static final Result.Success<CtxStoreAuthType> authenticationTypeForStore(String storeURL) {
        Intrinsics.checkParameterIsNotNull(storeURL, "url");
        return instance.getProvider().authenticationTypeForStoreSync(storeURL);
    }

    /**
     * Passes the callback through unchanged, so when and on which thread it runs is up to the
     * IWHProvider implementation.
     */
    public static final void authenticationTypeForStoreAsync(String storeURL, CtxStoreAuthTypeCallback ctxStoreAuthTypeCallback) {
        Intrinsics.checkParameterIsNotNull(storeURL, "url");
        Intrinsics.checkParameterIsNotNull(ctxStoreAuthTypeCallback, "ctxStoreAuthTypeCallback");
        instance.getProvider().authenticationTypeForStoreAsync(storeURL, ctxStoreAuthTypeCallback);
    }

    private final IWHProvider getProvider() {
        kotlin.Lazy lazy = whProviderLazy;

        return (IWHProvider)lazy.getValue();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return KoinResolver.resolveKoin(this);
    }

   static {
      kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
      PropertyReference1Impl whProviderProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WHProviderHolder.class), "whProvider", "getWhProvider()Lcom/pelvaro/workspace/helper/model/IWHProvider;");
      Reflection.property1(whProviderProperty);
      properties[0] = whProviderProperty;
      delegatedProperties = properties;
      // instance is assigned before getKoin is called on it, and the lazy holder comes last, so
      // whProviderLazy is set before any static method can run.
      instance = new WHProviderHolder();
      org.koin.core.Koin koin = instance.getKoin();
      org.koin.core.scope.Scope scope = koin.getRootScope();
      whProviderLazy = LazyKt.lazy(new ProviderInitializer(scope, null, null));
   }

   static final kotlin.reflect.KProperty[] delegatedProperties;
}
