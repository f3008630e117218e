/*
 * Wraps a Koin lookup of a Scheduler as a zero-argument function. OidcDiscoveryRepository passes
 * it to kotlin.Lazy with the named qualifier "schedulerIO".
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import io.reactivex.Scheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves the Scheduler from the given Koin scope when the lazy value is first read. */
public final class SchedulerInjector extends Lambda<Scheduler> implements Function0<Scheduler> {

    @Override
    public final Scheduler invoke() {
        // The stored qualifier picks which Scheduler binding is returned; Lazy caches it after the
        // first call.
        return (Scheduler) this.scope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), this.qualifier, this.parameters);
    }

    final Function0 parameters;
    final Qualifier qualifier;
    final Scope scope;

    public SchedulerInjector(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
