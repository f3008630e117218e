package com.pelvaro.authmanagerlite;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

import javax.crypto.KeyGenerator;

// Instances of this class do NOT maintain state.
final class KeyGeneratorFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, KeyGenerator> {

    public static final KeyGeneratorFactory INSTANCE = new KeyGeneratorFactory();

    KeyGeneratorFactory() {
        super(2);
    }

    @Override
    public KeyGenerator invoke(u0.b.b.m.a_2 createKeyGenerator, u0.b.b.j.a_2 params) {
        try {
            k_2.d(createKeyGenerator, "receiver$0");
            k_2.d(params, "it");
            // Returns an AES generator from the AndroidKeyStore provider without calling init, so
            // the caller must set key parameters before generating a key.
            return KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (Throwable undeclared) {
            // NoSuchAlgorithmException and NoSuchProviderException are checked. rethrow passes
            // them on unwrapped and never returns; the throw only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
