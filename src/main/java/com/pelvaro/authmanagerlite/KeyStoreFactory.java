package com.pelvaro.authmanagerlite;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

import java.security.KeyStore;

/**
 * Hands out the "AndroidKeyStore" KeyStore unloaded. Under java.security rules, load must be
 * called before any entry can be read.
 */
final class KeyStoreFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, KeyStore> {

    public static final KeyStoreFactory INSTANCE = new KeyStoreFactory();

    KeyStoreFactory() {
        super(2);
    }

    @Override
    public KeyStore invoke(u0.b.b.m.a_2 createKeyStore, u0.b.b.j.a_2 params) {
        try {
            k_2.d(createKeyStore, "receiver$0");
            k_2.d(params, "it");
            return KeyStore.getInstance("AndroidKeyStore");
        } catch (Throwable undeclared) {
            // getInstance throws a checked KeyStoreException when no provider has this type, and
            // rethrow lets it leave unwrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
