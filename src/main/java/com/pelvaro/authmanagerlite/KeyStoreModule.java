package com.pelvaro.authmanagerlite;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * Both definitions pass null for the name, so only the class, KeyStore or KeyGenerator, tells them
 * apart. Each factory needs the AndroidKeyStore provider, or its exception escapes.
 */
final class KeyStoreModule extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {

    public static final KeyStoreModule INSTANCE = new KeyStoreModule();

    KeyStoreModule() {
        super(1);
    }

    @Override
    public q_2 invoke(u0.b.b.i.a_2 declareKeyStores) {
        k_2.d(declareKeyStores, "receiver$0");
        u0.b.b.e.b_2 beanDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(KeyStore.class));
        beanDefinition.a(KeyStoreFactory.INSTANCE);
        u0.b.b.e.d_2 strategy = u0.b.b.e.d_2.Single;
        beanDefinition.a(strategy);
        declareKeyStores.a(beanDefinition, new u0.b.b.e.e_2(false, false));

        u0.b.b.e.b_2 beanDefinition2 = new u0.b.b.e.b_2<>(null, null, u_2.a(KeyGenerator.class));
        beanDefinition2.a(KeyGeneratorFactory.INSTANCE);
        beanDefinition2.a(strategy);
        declareKeyStores.a(beanDefinition2, new u0.b.b.e.e_2(false, false));
        return q_2.a;
    }
}
