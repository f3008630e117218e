package com.pelvaro.authmanagerlite.oauth.refresh;

import d0.b.Scheduler;

import j0.v.c.Function0;
import j0.v.d.Lambda;
import j0.v.d.Reflection;

import u0.b.b.k.Qualifier;
import u0.b.b.m.Scope;

/** Resolves the Scheduler from the given Koin scope when the lazy value is first read. */
public final class SchedulerInjector extends Lambda implements Function0<Scheduler> {

    @Override
    public final Scheduler invoke() {
        // The repository passes the "schedulerIO" qualifier; with a null qualifier the unnamed
        // Scheduler binding would be used.
        return this.scope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), this.qualifier, this.parameters);
    }

    final Function0 parameters;
    final Qualifier qualifier;
    final Scope scope;

    public SchedulerInjector(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
