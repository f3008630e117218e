package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.crypto.impl.AesGcmCrypto;
import com.pelvaro.authmanagerlite.crypto.impl.AndroidKeyStoreWrapper;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Declares the AesGcmCrypto and AndroidKeyStoreWrapper definitions, both Single and unqualified.
 */
final class AuthFlowModule extends Lambda implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final AuthFlowModule INSTANCE = new AuthFlowModule();

    AuthFlowModule() {
        super(1);
    }

    public final void defineAuthFlowDependencies(org.koin.core.module.Module module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        AuthFlowComponentFactory authFlowComponentFactory = AuthFlowComponentFactory.INSTANCE;
        org.koin.core.definition.Kind authFlowComponentStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition authFlowComponentDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(AesGcmCrypto.class));
        authFlowComponentDefinition.a(authFlowComponentFactory);
        authFlowComponentDefinition.a(authFlowComponentStrategy);
        // Both definitions here pass true as the second option, unlike CoreModule, where only
        // ILogger does.
        module.a(authFlowComponentDefinition, new org.koin.core.definition.Options(false, true));

        AuthFlowHandlerFactory authFlowHandlerFactory = AuthFlowHandlerFactory.INSTANCE;
        org.koin.core.definition.Kind authFlowHandlerStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition authFlowHandlerDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(AndroidKeyStoreWrapper.class));
        authFlowHandlerDefinition.a(authFlowHandlerFactory);
        authFlowHandlerDefinition.a(authFlowHandlerStrategy);
        module.a(authFlowHandlerDefinition, new org.koin.core.definition.Options(false, true));
    }

    @Override
    public Object invoke(Object o) {
        // A wrong argument type throws ClassCastException before either definition is declared.
        defineAuthFlowDependencies((org.koin.core.module.Module) o);
        return Unit.a;
    }
}
