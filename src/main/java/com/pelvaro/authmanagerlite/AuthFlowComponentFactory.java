/*
 * Koin definition lambda that builds an AesGcmCrypto. AuthFlowModule registers it as a Single, so
 * Koin calls it once per container and shares the result.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.crypto.impl.AesGcmCrypto;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class AuthFlowComponentFactory extends Lambda<AesGcmCrypto> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AesGcmCrypto> {
    public static final AuthFlowComponentFactory INSTANCE = new AuthFlowComponentFactory();

    AuthFlowComponentFactory() {
        // Arity 2 matches Function2, because Koin passes both the scope and the definition
        // parameters.
        super(2);
    }

    /**
     * Ignores both arguments, so each call makes a new instance with the no-argument constructor.
     */
    public final AesGcmCrypto create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new AesGcmCrypto();
    }

    @Override
    public AesGcmCrypto invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
