/*
 * Wraps a root-scope Koin lookup of TokenRequestService in a zero-argument function that
 * LazyKt.lazy runs on first access. The constructor only stores its three arguments, and invoke
 * passes them unchanged to Scope.get. Which instance comes back therefore depends on the binding
 * the qualifier selects.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Deferred lookup of the secondary-token data source for LazyKt.lazy. The qualifier decides which
 * binding of TokenRequestService comes back; PrimaryTokenRepository passes
 * primaryDbDataSourceName.
 */
public final class TokenDbDataSourceProvider extends Lambda<TokenRequestService> implements Function0<TokenRequestService> {
    final Scope scope;
    final Qualifier qualifier;
    /**
     * May be null; PrimaryTokenRepository passes null, so no injection parameters reach the
     * definition.
     */
    final Function0 parameters;

    public TokenDbDataSourceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenRequestService invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (TokenRequestService) scope.get(Reflection.getOrCreateKotlinClass(TokenRequestService.class), qualifier, parameters);
    }
}
