package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Deferred lookup of an TokenService for LazyKt.lazy. The type has several
 * bindings, so the qualifier (primaryTokenIPCDataSourceName here) is what selects the IPC source
 * over the others.
 */
public final class IpcDataSourceProvider extends Lambda<TokenService> implements Function0<TokenService> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public IpcDataSourceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenService invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (TokenService) scope.get(Reflection.getOrCreateKotlinClass(TokenService.class), qualifier, parameters);
    }
}
