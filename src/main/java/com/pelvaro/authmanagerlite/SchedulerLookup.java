/*
 * Resolves the RxJava Scheduler that AuthManager applies through subscribeOn. AuthManager passes
 * the named qualifier schedulerIO, so the lookup picks that binding over any other Scheduler
 * definitions.
 */
package com.pelvaro.authmanagerlite;

import io.reactivex.Scheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link Scheduler} from the given Koin scope. */
public final class SchedulerLookup extends Lambda<Scheduler> implements Function0<Scheduler> {
    final Scope scope;
    /**
     * Set to named("schedulerIO") by AuthManager; a null here would request the unqualified
     * Scheduler instead.
     */
    final Qualifier qualifier;
    final Function0 parameters;

    public SchedulerLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Scheduler invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (Scheduler) scope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), qualifier, parameters);
    }
}
