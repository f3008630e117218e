/*
 * Resolves a Logger2 from a Koin scope with the captured qualifier and parameters each time it is
 * invoked; OkHttpClientProvider wraps it in a lazy so the lookup runs once, on the first log call.
 */
package app.di.modules.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class LoggerLazy extends Lambda<Logger2> implements Function0<Logger2> {
   final Scope scope;
   final Qualifier qualifier;
   final Function0 parameters;

   public LoggerLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
      // Arity 0 for a no-argument function.
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

    @Override
    public final Logger2 invoke() {
      Scope scope = this.scope;
      Qualifier qualifier = this.qualifier;
      Function0 parameters = this.parameters;
      return (Logger2) scope.get(Reflection.getOrCreateKotlinClass(Logger2.class), qualifier, parameters);
   }
}
