/*
 * Supplies the secondary TokenRequestService on demand: invoking it asks the captured Koin scope
 * for a TokenRequestService under the captured qualifier. SecondaryAuthTokenRepository builds it
 * with the root scope, the qualifier named "secondaryDbDataSourceName" and null parameters, so the
 * lookup targets that named definition.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;

import kotlin.jvm.internal.Reflection;

// Resolves the secondary token data source from the given Koin scope.
public final class SecondaryDataSourceInitializer extends kotlin.jvm.internal.Lambda<TokenRequestService> implements kotlin.jvm.functions.Function0<TokenRequestService> {
    final org.koin.core.scope.Scope scope;

    final org.koin.core.qualifier.Qualifier qualifier;

    final kotlin.jvm.functions.Function0 parameters;

    public SecondaryDataSourceInitializer(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        // Arity 0: invoke takes no arguments, since everything it needs is captured in the fields.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenRequestService invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        return (TokenRequestService) scope.get(Reflection.getOrCreateKotlinClass(TokenRequestService.class), qualifier, parameters);
    }
}
