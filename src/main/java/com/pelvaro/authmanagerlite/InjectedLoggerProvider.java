package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Resolves the [ILogger] from the given scope when the lazy logger is first used.
 */
public final class InjectedLoggerProvider extends l_2 implements j0.v.c.a_2<ILogger> {
    final u0.b.b.m.a_2 scope;
    final u0.b.b.k.a_2 qualifier;
    final j0.v.c.a_2 parameters;

    public InjectedLoggerProvider(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        return (ILogger) scope.a(u_2.a(ILogger.class), qualifier, parameters);
    }
}
