/*
 * Registers three Factory bindings on a Koin module when the shared INSTANCE is invoked with it.
 * Each definition uses a shared producer object passed to setDefinition rather than an inline
 * lambda, so what a resolution builds is decided in that object. This code only pairs each
 * producer with a lookup type and applies Options(false, false).
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oidc.PKCECodeVerifierUtil;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryEndpointNetworkDataSource;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Holds no fields; the arity of 1 given to Lambda matches invoke's single Module argument.
 */
final class DataBindings extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final DataBindings INSTANCE = new DataBindings();

    DataBindings() {
        super(1);
    }

    /**
     * Null-checks the receiver and declares the bindings in order. None carries a qualifier, so
     * under these options each type can be bound only once.
     */
    public final void registerDefinitions(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");

        TaskRunnerFactory runnerFactory = TaskRunnerFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory kind = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OidcDiscoveryEndpointNetworkDataSource.class));
        // TaskRunnerFactory.INSTANCE is the producer for OidcDiscoveryEndpointNetworkDataSource;
        // because the kind is Factory, that one object is invoked again on every resolution rather
        // than once.
        definition.setDefinition(runnerFactory);
        definition.setKind(strategy);
        // mask 1: the first option is left at its default
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        TaskSchedulerFactory schedulerFactory = TaskSchedulerFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory kind2 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy2 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PKCECodeVerifierUtil.class));
        // Lookups must ask for PKCECodeVerifierUtil; the container calls the shared
        // schedulerFactory for each request.
        definition2.setDefinition(schedulerFactory);
        definition2.setKind(strategy2);
        module.declareDefinition(definition2, new org.koin.core.definition.Options(false, false));

        TaskCallbackFactory callbackFactory = TaskCallbackFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory kind3 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy3 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OidcDiscoveryRepository.class));
        // OidcDiscoveryRepository resolutions go through callbackFactory, again once per request.
        definition3.setDefinition(callbackFactory);
        definition3.setKind(strategy3);
        module.declareDefinition(definition3, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        // Returns Unit only after all three definitions are declared; a failure in any
        // declareDefinition call propagates out of invoke.
        registerDefinitions((org.koin.core.module.Module) module);
        return Unit.INSTANCE;
    }
}
