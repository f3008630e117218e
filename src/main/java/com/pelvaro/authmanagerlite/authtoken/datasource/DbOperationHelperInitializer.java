/*
 * Lazily resolves the TokenRepository for DSAuthTokenProvider: the provider passes the qualifier
 * named primaryDBHelper, and invoke looks the repository up in the Koin scope under that name on
 * first access.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DbOperationHelperInitializer extends Lambda<TokenRepository> implements Function0<TokenRepository> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public DbOperationHelperInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches the no-argument invoke required by Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenRepository invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // The qualifier is used in the lookup, so a repository registered under another name is
        // not picked.
        return (TokenRepository) scope.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), qualifier, parameters);
    }
}
