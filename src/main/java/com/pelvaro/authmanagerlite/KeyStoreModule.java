/*
 * Registers unqualified singletons, keyed by type, for the loaded Android KeyStore and an AES
 * KeyGenerator, built by KeyStoreFactory and KeyGeneratorFactory.
 */
package com.pelvaro.authmanagerlite;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

final class KeyStoreModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {

    public static final KeyStoreModule INSTANCE = new KeyStoreModule();

    KeyStoreModule() {
        super(1);
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(KeyStore.class));
        beanDefinition.setDefinition(KeyStoreFactory.INSTANCE);
        // Single keeps the instance first built and hands it to later requests, so callers share
        // one KeyStore and one KeyGenerator. Because neither is created at start, a provider
        // failure shows up on the first request, not here.
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Single;
        beanDefinition.setKind(strategy);
        // Options(false, false) means the instance is not built at start and the definition may
        // not override another one of the same type.
        module.declareDefinition(beanDefinition, new org.koin.core.definition.Options(false, false));

        org.koin.core.definition.BeanDefinition beanDefinition2 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(KeyGenerator.class));
        beanDefinition2.setDefinition(KeyGeneratorFactory.INSTANCE);
        beanDefinition2.setKind(strategy);
        module.declareDefinition(beanDefinition2, new org.koin.core.definition.Options(false, false));
        return Unit.INSTANCE;
    }
}
