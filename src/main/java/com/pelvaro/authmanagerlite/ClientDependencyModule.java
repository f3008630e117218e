/*
 * Registers two singleton definitions of IAMLClientDependency in the given module, told apart only
 * by name. "amlClientDependency" reads a stored Koin property through ClientDependencyLookup, and
 * "amlClientDependencyWrapper" builds an AMLClientDependencyProxy.
 */
package com.pelvaro.authmanagerlite;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ClientDependencyModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {

    public static final ClientDependencyModule INSTANCE = new ClientDependencyModule();

    ClientDependencyModule() {
        super(1);
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // Both definitions share one type, so the name is what keeps them apart; a caller must
        // pass the matching name to get a particular one.
        org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition<>(org.koin.core.qualifier.QualifierKt.named("amlClientDependency"), null, Reflection.getOrCreateKotlinClass(IAMLClientDependency.class));
        beanDefinition.setDefinition(ClientDependencyLookup.INSTANCE);
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Single;
        beanDefinition.setKind(strategy);
        // Options(false, true) means the instance is created on first request rather than at
        // start, and the definition is allowed to replace an earlier one with the same type and
        // name.
        module.declareDefinition(beanDefinition, new org.koin.core.definition.Options(false, true));

        org.koin.core.definition.BeanDefinition beanDefinition2 = new org.koin.core.definition.BeanDefinition<>(org.koin.core.qualifier.QualifierKt.named("amlClientDependencyWrapper"), null, Reflection.getOrCreateKotlinClass(IAMLClientDependency.class));
        beanDefinition2.setDefinition(ClientDependencyWrapperFactory.INSTANCE);
        beanDefinition2.setKind(strategy);
        module.declareDefinition(beanDefinition2, new org.koin.core.definition.Options(false, true));
        return Unit.INSTANCE;
    }
}
