/*
 * Resolves the ILogger from a Koin scope on each invocation, as a zero-argument function wrapped
 * in Kotlin's lazy so the lookup waits until first use. RefreshTokenRepository builds it with null
 * qualifier and parameters, so the unqualified ILogger definition is returned.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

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
        Scope receiver = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Scope, qualifier and parameters stored at construction are passed to Scope.get unchanged
        // on every call.
        return (ILogger) receiver.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
    }
}
