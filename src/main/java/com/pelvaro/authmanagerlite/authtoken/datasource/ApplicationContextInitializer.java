/*
 * Supplies the Android Context on demand: a zero-argument Kotlin function that, when invoked, asks
 * the captured Koin scope for a Context bound under the captured qualifier and parameters.
 * WebLogoutImpl wraps it in a lazy so the lookup runs once, on first use.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import android.content.Context;

import kotlin.jvm.internal.Reflection;

// Resolves the application context from the given Koin scope.
public final class ApplicationContextInitializer extends kotlin.jvm.internal.Lambda<Context> implements kotlin.jvm.functions.Function0<Context> {
    final org.koin.core.scope.Scope scope;

    final org.koin.core.qualifier.Qualifier qualifier;

    final kotlin.jvm.functions.Function0 parameters;

    public ApplicationContextInitializer(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        // Arity 0 marks this as a function of no arguments.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Context invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parameters);
    }
}
