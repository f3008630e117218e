/*
 * Looks up a TokenDataSource in a Koin scope each time it is invoked, so wrapping it in Kotlin's
 * lazy defers the lookup to first access. TrustedAppsTokenStore builds it with the same database
 * qualifier name that RefreshTokenRepository uses.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class TokenStoreDbProvider extends Lambda<TokenDataSource> implements Function0<TokenDataSource> {

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public TokenStoreDbProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenDataSource invoke() {
        Scope receiver = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // A qualifier with no matching definition makes Koin fail here, at first use rather than
        // when the provider or its owner is constructed.
        return (TokenDataSource) receiver
                .get(Reflection.getOrCreateKotlinClass(TokenDataSource.class), qualifier, parameters);
    }
}
