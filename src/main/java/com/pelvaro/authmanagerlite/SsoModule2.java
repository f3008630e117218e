/*
 * Registers Gson and SsoTokenStore with Koin as unqualified singletons. Koin calls invoke with the
 * Module being built, and invoke forwards to defineSsoDependencies. Each type then resolves by
 * type alone to one shared instance, created on the first lookup.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.SsoTokenStore;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class SsoModule2 extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final SsoModule2 INSTANCE = new SsoModule2();

    SsoModule2() {
        super(1);
    }

    public final void defineSsoDependencies(org.koin.core.module.Module module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        GsonFactory gsonFactory = GsonFactory.INSTANCE;
        org.koin.core.definition.Kind gsonStrategy = org.koin.core.definition.Kind.Single;
        // Null qualifier means this is the plain Gson binding. Another unqualified Gson definition
        // in the same container would clash, since override is false.
        org.koin.core.definition.BeanDefinition gsonDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Gson.class));
        gsonDefinition.setDefinition(gsonFactory);
        gsonDefinition.setKind(gsonStrategy);
        // Options(false, false) gives lazy creation and no overriding of an existing Gson binding.
        module.declareDefinition(gsonDefinition, new org.koin.core.definition.Options(false, false));

        SsoHandlerFactory ssoHandlerFactory = SsoHandlerFactory.INSTANCE;
        org.koin.core.definition.Kind ssoHandlerStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition ssoHandlerDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SsoTokenStore.class));
        ssoHandlerDefinition.setDefinition(ssoHandlerFactory);
        ssoHandlerDefinition.setKind(ssoHandlerStrategy);
        // SsoTokenStore uses the same lazy, non-overriding options as Gson.
        module.declareDefinition(ssoHandlerDefinition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        defineSsoDependencies((org.koin.core.module.Module) module);
        return Unit.INSTANCE;
    }
}
