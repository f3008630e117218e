/*
 * Koin definition lambda that builds an SsoTokenStore. SsoModule2 registers it as a Single, so
 * every consumer shares the one store Koin creates on the first lookup.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.SsoTokenStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SsoHandlerFactory extends Lambda<SsoTokenStore> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SsoTokenStore> {
    public static final SsoHandlerFactory INSTANCE = new SsoHandlerFactory();

    SsoHandlerFactory() {
        super(2);
    }

    public final SsoTokenStore create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // No constructor arguments are passed, so this lambda wires the store to no other
        // container entries.
        return new SsoTokenStore();
    }

    @Override
    public SsoTokenStore invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
