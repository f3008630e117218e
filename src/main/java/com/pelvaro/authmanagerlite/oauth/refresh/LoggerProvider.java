package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import j0.v.c.Function0;
import j0.v.d.Lambda;
import j0.v.d.Reflection;

import u0.b.b.k.Qualifier;
import u0.b.b.m.Scope;

/**
 * Deferred lookup of the ILogger from the captured scope. It is handed to LazyKt.lazy, so it runs
 * at first use of the logger, not at construction.
 */
public final class LoggerProvider extends Lambda implements Function0<ILogger> {

    final Scope scope;

    final Qualifier qualifier;

    final Function0 parameters;

    public LoggerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        Scope receiver = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (ILogger) receiver.a(Reflection.a(ILogger.class), qualifier, parameters);
    }
}
