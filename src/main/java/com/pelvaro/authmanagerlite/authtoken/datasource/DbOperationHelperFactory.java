/*
 * Supplies a TokenRepository on demand by looking it up in the stored Koin scope with the given
 * qualifier and parameters. Wrapped in kotlin lazy, the lookup happens only when the value is
 * first read; the IPC data source passes the "primaryDBHelper" qualifier so that one binding is
 * chosen.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves the {@link TokenRepository} from the given Koin scope.
 */
public final class DbOperationHelperFactory implements Function0<TokenRepository> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0<DefinitionParameters> parameters;

    public DbOperationHelperFactory(Scope scope, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Each invoke performs a new scope lookup; with a null qualifier the unqualified
     * TokenRepository binding is requested.
     */
    @Override
    public final TokenRepository invoke() {
        return (TokenRepository) scope.get(JvmClassMappingKt.getKotlinClass(TokenRepository.class), qualifier, parameters);
    }
}
