/*
 * Deferred lookup behind AuthTokenDataSource's lazy Gson: each invoke() call asks the stored Koin
 * scope for Gson with the stored qualifier and parameters; caching is left to the Lazy wrapper.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
    @Override
    public final Gson invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), qualifier, parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public GsonFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
