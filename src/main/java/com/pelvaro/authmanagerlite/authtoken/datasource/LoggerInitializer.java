/*
 * Gives DSAuthTokenProvider its ILogger lazily: the provider wraps this in LazyKt.lazy, and invoke
 * fetches the logger from the Koin scope the first time it is needed.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class LoggerInitializer extends Lambda<ILogger> implements Function0<ILogger> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public LoggerInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Passing 0 declares a function taking no arguments.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // The provider passes null for both qualifier and parameters, so the lookup uses only the
        // ILogger type.
        return (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
    }
}
