/*
 * Resolves an RxJava Scheduler from a Koin scope on invoke; UseCase builds it with the
 * defaultAndroidMainThread qualifier and caches it in a lazy as the scheduler that observers are
 * called on.
 */
package app.di.modules.model;

import io.reactivex.Scheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ObserveSchedulerLazy extends Lambda<Scheduler> implements Function0<Scheduler> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public ObserveSchedulerLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public Scheduler invoke() {
      Scope scope = this.scope;
      Function0 parameters = this.parameters;
      // The stored qualifier selects which Scheduler binding comes back.
      return (Scheduler)        scope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), this.qualifier, parameters);
   }
}
