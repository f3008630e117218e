/*
 * Supplies a TrustedAppChecker when called, by resolving it from the given Koin scope.
 * LogoutService wraps it in a lazy so the lookup waits for first use.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class TrustedAppsProviderFactory extends Lambda<TrustedAppChecker> implements Function0<TrustedAppChecker> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public TrustedAppsProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TrustedAppChecker invoke() {
        // With the null qualifier LogoutService passes, this resolves the unqualified
        // TrustedAppChecker definition.
        return (TrustedAppChecker) this.scope.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), this.qualifier, this.parameters);
    }
}
