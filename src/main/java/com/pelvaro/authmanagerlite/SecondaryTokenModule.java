package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the secondary token network data source as a named factory. */
final class SecondaryTokenModule extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    /**
     * Shared instance, because the module holds no state.
     */
    public static final SecondaryTokenModule INSTANCE = new SecondaryTokenModule();

    SecondaryTokenModule()
    {
        super(1);
    }

    public final void configure(org.koin.core.module.Module module)
    {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // The key is the TokenRequestService type plus this name, so only lookups that give the
        // same string reach this entry.
        org.koin.core.qualifier.StringQualifier qualifier = org.koin.core.qualifier.QualifierKt.named("secondaryTokenNwkDataSourceName");
        SecondaryTokenNetworkFactory networkFactory = SecondaryTokenNetworkFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Factory;
        // The key type is the TokenRequestService contract, while the factory returns
        // DSAuthNetworkDataSource.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(qualifier, null, Reflection.getOrCreateKotlinClass(TokenRequestService.class));
        // The factory and the kind are set before the definition is passed to module.
        definition.setDefinition(networkFactory);
        definition.setKind(kind);
        // Options built through the default-argument constructor
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module)
    {
        // Any argument that is not a org.koin.core.module.Module raises ClassCastException.
        this.configure((org.koin.core.module.Module)module);
        return Unit.INSTANCE;
    }
}
