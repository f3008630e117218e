package com.pelvaro.authmanagerlite.ui;

import j0.v.d.l_2;
import j0.v.d.u_2;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

/**
 * Resolves ILogger from the captured scope each time invoke runs. BrowserErrorView passes null
 * qualifier and parameters.
 */
public final class LoggerLookupC extends l_2 implements j0.v.c.a_2<ILogger> {
    final j0.v.c.a_2 parameters;

    final u0.b.b.k.a_2 qualifier;

    final u0.b.b.m.a_2 scope;

    public LoggerLookupC(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        return (ILogger) this.scope.a(u_2.a(ILogger.class), this.qualifier, this.parameters);
    }
}
