/*
 * Wraps a Koin lookup as a zero-argument Kotlin function, so kotlin.Lazy can defer resolving the
 * ILogger.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves the ILogger from the given Koin scope when the lazy value is first read. */
public final class LoggerInjector extends Lambda<ILogger> implements Function0<ILogger> {

    @Override
    public final ILogger invoke() {
        // Resolves on each call, but kotlin.Lazy calls it only once; a missing binding therefore
        // fails at the first read of the logger, not when the owner is built.
        return (ILogger) this.scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), this.qualifier, this.parameters);
    }

    final Function0 parameters;
    final Qualifier qualifier;
    final Scope scope;

    public LoggerInjector(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
