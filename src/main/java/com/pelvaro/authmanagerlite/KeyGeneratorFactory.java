/*
 * Supplies an AES KeyGenerator from the AndroidKeyStore provider and lets checked exceptions pass
 * through unchanged.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import javax.crypto.KeyGenerator;

// Instances of this class do NOT maintain state.
final class KeyGeneratorFactory extends Lambda<KeyGenerator> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, KeyGenerator> {

    public static final KeyGeneratorFactory INSTANCE = new KeyGeneratorFactory();

    KeyGeneratorFactory() {
        super(2);
    }

    @Override
    public KeyGenerator invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        try {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(params, "it");
            // Fails with the provider's own exception when no AndroidKeyStore provider is
            // installed. No init call is made here, so the generator is returned uninitialized.
            return KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
