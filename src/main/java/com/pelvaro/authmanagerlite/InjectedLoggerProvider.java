/*
 * A zero-argument function that resolves an ILogger from a Koin scope using a stored qualifier and
 * parameters. AuthLogging uses it as the initializer of its lazy logger.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves the [ILogger] from the given scope when the lazy logger is first used.
 */
public final class InjectedLoggerProvider extends Lambda<ILogger> implements kotlin.jvm.functions.Function0<ILogger> {
    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public InjectedLoggerProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        // Each invoke does a fresh lookup; caching comes only from the Lazy that wraps this
        // function.
        return (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
    }
}
