/*
 * Module body that registers two auth-flow crypto types with Koin: AesGcmCrypto from
 * AuthFlowComponentFactory and AndroidKeyStoreWrapper from AuthFlowHandlerFactory. Koin runs
 * invoke with the Module being built, and invoke forwards to defineAuthFlowDependencies. Both
 * definitions are unqualified singletons, so each type resolves to one shared instance per
 * container.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.crypto.impl.AesGcmCrypto;
import com.pelvaro.authmanagerlite.crypto.impl.AndroidKeyStoreWrapper;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class AuthFlowModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final AuthFlowModule INSTANCE = new AuthFlowModule();

    AuthFlowModule() {
        // Arity 1, because the module DSL passes in only the Module under construction.
        super(1);
    }

    public final void defineAuthFlowDependencies(org.koin.core.module.Module module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        AuthFlowComponentFactory authFlowComponentFactory = AuthFlowComponentFactory.INSTANCE;
        org.koin.core.definition.Kind authFlowComponentStrategy = org.koin.core.definition.Kind.Single;
        // Null qualifier and null scope name mean the definition is found by its type alone, in
        // the root scope.
        org.koin.core.definition.BeanDefinition authFlowComponentDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AesGcmCrypto.class));
        authFlowComponentDefinition.setDefinition(authFlowComponentFactory);
        authFlowComponentDefinition.setKind(authFlowComponentStrategy);
        // In Options, false keeps creation lazy rather than at start. True lets this definition
        // override an earlier AesGcmCrypto binding instead of Koin rejecting the duplicate.
        module.declareDefinition(authFlowComponentDefinition, new org.koin.core.definition.Options(false, true));

        AuthFlowHandlerFactory authFlowHandlerFactory = AuthFlowHandlerFactory.INSTANCE;
        org.koin.core.definition.Kind authFlowHandlerStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition authFlowHandlerDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AndroidKeyStoreWrapper.class));
        authFlowHandlerDefinition.setDefinition(authFlowHandlerFactory);
        authFlowHandlerDefinition.setKind(authFlowHandlerStrategy);
        // Same options as the first definition. The two bind different types, so neither overrides
        // the other.
        module.declareDefinition(authFlowHandlerDefinition, new org.koin.core.definition.Options(false, true));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        defineAuthFlowDependencies((org.koin.core.module.Module) module);
        return Unit.INSTANCE;
    }
}
