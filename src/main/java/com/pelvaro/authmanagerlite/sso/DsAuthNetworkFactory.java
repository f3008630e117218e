/*
 * Supplies a TokenService when called, by resolving it from the Koin scope it was given.
 * LogoutService wraps it in a Kotlin lazy, so the lookup happens only on first use.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DsAuthNetworkFactory extends Lambda<TokenService> implements Function0<TokenService> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public DsAuthNetworkFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenService invoke() {
        // Resolves by type plus the stored qualifier. LogoutService passes the name
        // "primaryTokenAthenaNwkDataSourceName", which picks that binding over any other
        // TokenService definition.
        return (TokenService) this.scope.get(Reflection.getOrCreateKotlinClass(TokenService.class), this.qualifier, this.parameters);
    }
}
