/*
 * Deferred lookup used by AuthTokenDataSource's lazy Context: invoke() resolves Context from the
 * stored Koin scope with the stored qualifier and parameters, both null there, and casts the
 * result.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ContextFactory extends Lambda<Context> implements Function0<Context> {
    @Override
    public final Context invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public ContextFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0, matching Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
