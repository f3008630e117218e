/*
 * Supplies an SsoTokenStore when called, by resolving it from the given Koin scope. LogoutService
 * wraps it in a lazy, so it runs at most once.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SsoUtilsFactory extends Lambda<SsoTokenStore> implements Function0<SsoTokenStore> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public SsoUtilsFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final SsoTokenStore invoke() {
        // LogoutService passes a null qualifier, so this resolves the unqualified SsoTokenStore
        // definition.
        return (SsoTokenStore) this.scope.get(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), this.qualifier, this.parameters);
    }
}
