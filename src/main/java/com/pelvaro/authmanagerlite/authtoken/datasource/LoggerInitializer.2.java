package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import j0.v.d.u_2;

// Resolves the logger from the given Koin scope.
public final class LoggerInitializer extends j0.v.d.l_2 implements j0.v.c.a_2<ILogger> {
    final u0.b.b.m.a_2 scope;

    final u0.b.b.k.a_2 qualifier;

    final j0.v.c.a_2 parameters;

    /**
     * WebLogoutImpl passes null for qualifier and parameters, so the unqualified ILogger
     * definition is resolved.
     */
    public LoggerInitializer(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        u0.b.b.m.a_2 scope = this.scope;
        u0.b.b.k.a_2 qualifier = this.qualifier;
        j0.v.c.a_2 parameters = this.parameters;
        // Each invoke performs a new lookup. Nothing is cached here.
        return scope.a(u_2.a(ILogger.class), qualifier, parameters);
    }
}
