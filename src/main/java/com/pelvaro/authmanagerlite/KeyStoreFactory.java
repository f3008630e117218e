/*
 * Supplies the AndroidKeyStore KeyStore, already loaded, for the KeyStore singleton in
 * KeyStoreModule. Any checked exception from getInstance or load leaves through rethrow unchanged.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.security.KeyStore;

final class KeyStoreFactory extends Lambda<KeyStore> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, KeyStore> {

    public static final KeyStoreFactory INSTANCE = new KeyStoreFactory();

    KeyStoreFactory() {
        super(2);
    }

    @Override
    public KeyStore invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        try {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(params, "it");
            // Throws KeyStoreException when no provider for this key store type exists, as on a
            // plain JVM.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android key store must be loaded (with no stream) before its entries are read.
            keyStore.load(null);
            return keyStore;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at runtime, so callers see the original exception type
        // rather than a wrapper.
        throw (T) thrown;
    }
}
