/*
 * Looks up the IWHClientDependency in a Koin scope with the captured qualifier and parameters each
 * time it is invoked; OkHttpClientProvider wraps it in a Kotlin lazy, which keeps the first result
 * so the lookup happens once per provider.
 */
package app.di.modules.model;

import com.pelvaro.workspace.helper.model.IWHClientDependency;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ClientDependencyLazy extends Lambda<IWHClientDependency> implements Function0<IWHClientDependency> {
   final Scope scope;
   final Qualifier qualifier;
   final Function0 parameters;

   public ClientDependencyLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
      // Arity 0: takes no arguments.
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final IWHClientDependency invoke() {
      Scope scope = this.scope;
      Qualifier qualifier = this.qualifier;
      Function0 parameters = this.parameters;
      return (IWHClientDependency) scope.get(Reflection.getOrCreateKotlinClass(IWHClientDependency.class), qualifier, parameters);
   }
}
