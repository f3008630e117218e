/*
 * Resolves a TokenJobScheduler from a Koin scope on each invocation, as a zero-argument function
 * wrapped in Kotlin's lazy so the lookup waits until first use. TrustedAppsTokenStore passes a
 * null qualifier, so the unqualified TokenJobScheduler definition is returned.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class TrustedAppsHelperProvider extends Lambda<TokenJobScheduler> implements Function0<TokenJobScheduler> {

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public TrustedAppsHelperProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenJobScheduler invoke() {
        Scope receiver = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Scope, qualifier and parameters stored at construction are passed to Scope.get unchanged
        // on every call.
        return (TokenJobScheduler) receiver.get(Reflection.getOrCreateKotlinClass(
                TokenJobScheduler.class), qualifier, parameters);
    }
}
