/*
 * Zero-argument function that, on each invoke, resolves an IAMLClientDependency from the given
 * Koin scope with the stored qualifier and parameters. AMLClientDependencyProxy wraps it in a Lazy
 * so the lookup runs once.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ClientDependencyFactory extends Lambda<IAMLClientDependency> implements kotlin.jvm.functions.Function0<IAMLClientDependency> {
   final org.koin.core.scope.Scope scope;
   final org.koin.core.qualifier.Qualifier qualifier;
   /**
    * May be null, as the proxy passes it, meaning no injection parameters are supplied.
    */
   final kotlin.jvm.functions.Function0 parameters;

   public ClientDependencyFactory(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final IAMLClientDependency invoke() {
      return (IAMLClientDependency)this.scope.get(Reflection.getOrCreateKotlinClass(IAMLClientDependency.class), this.qualifier, this.parameters);
   }
}
