/*
 * Deferred lookup behind AuthTokenDataSource's lazy logger: invoke() resolves ILogger from the
 * stored Koin scope, using the qualifier and parameters given to the constructor, and casts the
 * result.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class LoggerFactory extends Lambda<ILogger> implements Function0<ILogger> {
    @Override
    public final ILogger invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public LoggerFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0, matching Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
