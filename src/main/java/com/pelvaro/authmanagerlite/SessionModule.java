package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the auth manager as a singleton. */
final class SessionModule extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    /**
     * Shared instance, because the module holds no state.
     */
    public static final SessionModule INSTANCE = new SessionModule();

    SessionModule()
    {
        super(1);
    }

    public final void configure(org.koin.core.module.Module module)
    {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // There is one Single entry, keyed by the AuthManager type with no qualifier.
        SessionStoreFactory sessionStoreFactory = SessionStoreFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AuthManager.class));
        // The factory and the kind are set before the definition is passed to module.
        definition.setDefinition(sessionStoreFactory);
        definition.setKind(kind);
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
