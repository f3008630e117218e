/*
 * Deferred lookup handed to LazyKt.lazy by AuthTokenDataSource: invoke() asks the stored Koin
 * scope for the IAMLClientDependency binding, passing the qualifier and parameters fixed at
 * construction.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.IAMLClientDependency;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ClientDependencyFactory extends Lambda<IAMLClientDependency> implements Function0<IAMLClientDependency> {
    @Override
    public final IAMLClientDependency invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (IAMLClientDependency) scope.get(Reflection.getOrCreateKotlinClass(IAMLClientDependency.class), qualifier, parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public ClientDependencyFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0, matching Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
