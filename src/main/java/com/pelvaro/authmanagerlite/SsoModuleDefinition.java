package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.CodeSet;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Registers [CodeSet] as a single definition.
 */
final class SsoModuleDefinition extends Lambda
        implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final SsoModuleDefinition INSTANCE = new SsoModuleDefinition();
    
    SsoModuleDefinition() {
        super(1);
    }
    
    /**
     * Registers CodeSet with no qualifier and kind Single, so it is looked up by its type alone.
     */
    public final void defineModule(org.koin.core.module.Module module) {
        Intrinsics.d(module, "receiver$0");
        SsoFactory factory = SsoFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(CodeSet.class));
        definition.a(factory);
        definition.a(kind);
        module.a(definition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        // The registration happens in this call. The returned Unit.a carries no result.
        defineModule(module);
        return Unit.a;
    }
}
