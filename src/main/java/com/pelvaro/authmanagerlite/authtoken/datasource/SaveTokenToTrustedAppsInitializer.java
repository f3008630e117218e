/*
 * Resolves the TokenJobScheduler that copies a saved token, but only on demand:
 * DSAuthTokenProvider gives this to LazyKt.lazy, and invoke queries the Koin scope on first
 * access.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SaveTokenToTrustedAppsInitializer extends Lambda<TokenJobScheduler> implements Function0<TokenJobScheduler> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public SaveTokenToTrustedAppsInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Super is called with 0, the arity of the no-argument function.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenJobScheduler invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Null qualifier and parameters from the provider mean the default TokenJobScheduler
        // definition is returned.
        return (TokenJobScheduler) scope.get(Reflection.getOrCreateKotlinClass(TokenJobScheduler.class), qualifier, parameters);
    }
}
