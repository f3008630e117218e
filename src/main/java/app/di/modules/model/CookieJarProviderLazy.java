/*
 * Resolves the CookieJarProvider from a Koin scope using the captured qualifier and parameters on
 * every invoke; OkHttpClientProvider caches the result through a lazy and falls back to it for
 * cookies.
 */
package app.di.modules.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CookieJarProviderLazy extends Lambda<CookieJarProvider> implements Function0<CookieJarProvider> {
   final Scope scope;
   final Qualifier qualifier;
   final Function0 parameters;

   public CookieJarProviderLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
      // Arity 0, as Function0 requires.
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final CookieJarProvider invoke() {
      Scope scope = this.scope;
      Qualifier qualifier = this.qualifier;
      Function0 parameters = this.parameters;
      return (CookieJarProvider) scope.get(Reflection.getOrCreateKotlinClass(CookieJarProvider.class), qualifier, parameters);
   }
}
