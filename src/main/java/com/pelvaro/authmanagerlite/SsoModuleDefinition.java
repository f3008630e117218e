/*
 * Koin module builder that registers CodeSet, with no qualifier, as a Single definition produced
 * by SsoFactory.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.CodeSet;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Registers [CodeSet] as a single definition.
 */
final class SsoModuleDefinition extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final SsoModuleDefinition INSTANCE = new SsoModuleDefinition();
    
    SsoModuleDefinition() {
        super(1);
    }
    
    public final void defineModule(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        SsoFactory factory = SsoFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CodeSet.class));
        definition.setDefinition(factory);
        // The Single kind means the SsoFactory lambda is invoked once and its CodeSet is reused
        // for every later lookup in the container.
        definition.setKind(kind);
        // Koin's Options(isCreatedAtStart, override) are both false here. The CodeSet is built on
        // first request, and the definition is not marked to replace an existing CodeSet binding.
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        // The registration happens in this call. The returned Unit.INSTANCE carries no result.
        defineModule(module);
        return Unit.INSTANCE;
    }
}
