package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oidc.PkceCodeVerifier;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryEndpointNetworkDataSource;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * All three registrations use the Factory strategy and a null qualifier; only the target class
 * tells them apart.
 */
final class DataBindings extends Lambda implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final DataBindings INSTANCE = new DataBindings();

    DataBindings() {
        super(1);
    }

    public final void registerDefinitions(org.koin.core.module.Module receiver$0) {
        Intrinsics.d(receiver$0, "receiver$0");

        TaskRunnerFactory runnerFactory = TaskRunnerFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory kind = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Factory;
        // Unlike the other binding classes, these three entries take a shared INSTANCE object as
        // the producer instead of an inline lambda that calls a constructor.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(OidcDiscoveryEndpointNetworkDataSource.class));
        definition.a(runnerFactory);
        definition.a(strategy);
        // mask 1: the first option is left at its default
        receiver$0.a(definition, new org.koin.core.definition.Options(false, false, 1, null));

        TaskSchedulerFactory schedulerFactory = TaskSchedulerFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory kind2 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy2 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(PkceCodeVerifier.class));
        definition2.a(schedulerFactory);
        definition2.a(strategy2);
        receiver$0.a(definition2, new org.koin.core.definition.Options(false, false, 1, null));

        TaskCallbackFactory callbackFactory = TaskCallbackFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory kind3 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy3 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(OidcDiscoveryRepository.class));
        definition3.a(callbackFactory);
        definition3.a(strategy3);
        receiver$0.a(definition3, new org.koin.core.definition.Options(false, false, 1, null));
    }

    @Override
    public Object invoke(Object o) {
        // An argument of any other type fails this cast with ClassCastException before any
        // registration runs.
        registerDefinitions((org.koin.core.module.Module) o);
        return Unit.a;
    }
}
