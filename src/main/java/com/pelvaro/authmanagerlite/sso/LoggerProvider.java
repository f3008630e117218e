/*
 * Koin lookup function that resolves the ILogger binding from a scope by class, with the qualifier
 * and parameters captured at construction; TokenJobScheduler wraps it in a Lazy to get its logger.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class LoggerProvider extends Lambda<ILogger> implements Function0<ILogger> {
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
        // A null qualifier and null parameters, as TokenJobScheduler passes, select the
        // unqualified ILogger definition.
        return (ILogger)this.scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), this.qualifier, this.parameters);
    }
}
