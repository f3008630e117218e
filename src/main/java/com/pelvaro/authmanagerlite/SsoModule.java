/*
 * Registers TrustedPackages under its type alone, with no name, so callers resolve it by type and
 * get it from TrustedPackagesFactory.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.TrustedPackages;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class SsoModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {

    public static final SsoModule INSTANCE = new SsoModule();

    SsoModule() {
        super(1);
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TrustedPackages.class));
        beanDefinition.setDefinition(TrustedPackagesFactory.INSTANCE);
        // This is the only definition in these modules set to Factory rather than Single, and the
        // only Options built with four arguments.
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Factory;
        // The Factory kind makes Koin call TrustedPackagesFactory on every lookup, so each caller
        // gets its own new TrustedPackages and nothing is cached.
        beanDefinition.setKind(strategy);
        // Options(false, false) means the instance is not built at start and the definition may
        // not replace an existing TrustedPackages definition.
        module.declareDefinition(beanDefinition, new org.koin.core.definition.Options(false, false));
        return Unit.INSTANCE;
    }
}
