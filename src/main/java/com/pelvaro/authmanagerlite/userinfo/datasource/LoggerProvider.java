package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import j0.v.c.Function0;
import j0.v.d.Lambda;
import j0.v.d.Reflection;
import u0.b.b.k.Qualifier;
import u0.b.b.m.Scope;

/**
 * Resolves the ILogger from the stored Koin scope on each invoke. The helper passes null qualifier
 * and parameters, so the default ILogger binding is used.
 */
public final class LoggerProvider extends Lambda implements Function0<ILogger> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ILogger invoke() {
        Scope receiver = this.scope;
        Qualifier definitionQualifier = this.qualifier;
        Function0 definitionParameters = this.parameters;
        return receiver.get(Reflection.getOrCreateKotlinClass(ILogger.class), definitionQualifier, definitionParameters);
    }

    public LoggerProvider(Scope receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
