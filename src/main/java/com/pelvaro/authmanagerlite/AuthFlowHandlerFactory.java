/*
 * Koin definition lambda that builds an AndroidKeyStoreWrapper. AuthFlowModule declares it as a
 * Single, so Koin invokes it on the first lookup and reuses that instance afterwards.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.crypto.impl.AndroidKeyStoreWrapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class AuthFlowHandlerFactory extends Lambda<AndroidKeyStoreWrapper> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AndroidKeyStoreWrapper> {
    public static final AuthFlowHandlerFactory INSTANCE = new AuthFlowHandlerFactory();

    AuthFlowHandlerFactory() {
        // Arity 2 tells the Kotlin runtime that this lambda takes two arguments: scope and
        // parameters.
        super(2);
    }

    public final AndroidKeyStoreWrapper create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new AndroidKeyStoreWrapper();
    }

    @Override
    public AndroidKeyStoreWrapper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Koin only calls invoke, which forwards to create, and create's result does not depend on
        // either argument.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
