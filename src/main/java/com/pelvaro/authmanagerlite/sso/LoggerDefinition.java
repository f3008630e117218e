/*
 * A zero-argument Kotlin function object that SsoTokenStore passes to LazyKt.lazy, so invoke runs
 * only when the logger delegate is first read, and the lazy keeps the result from then on.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies SsoTokenStore's ILogger by asking scope for the ILogger type, passing qualifier
 * and parameters unchanged; SsoTokenStore passes both as null.
 */
public final class LoggerDefinition extends Lambda<ILogger> implements kotlin.jvm.functions.Function0<ILogger> {
    /**
     * Captured at construction and read unchanged by each invoke.
     */
    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public LoggerDefinition(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        // The lookup runs again on every invoke; only the surrounding lazy keeps the logger from
        // being resolved twice.
        return (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
    }
}
