package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.crypto.impl.AesGcmCrypto;
import com.pelvaro.authmanagerlite.crypto.impl.AndroidKeyStoreWrapper;

import j0.q_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Declares the AesGcmCrypto and AndroidKeyStoreWrapper definitions, both Single and unqualified.
 */
final class AuthFlowModule extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final AuthFlowModule INSTANCE = new AuthFlowModule();

    AuthFlowModule() {
        super(1);
    }

    public final void defineAuthFlowDependencies(u0.b.b.i.a_2 module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        AuthFlowComponentFactory authFlowComponentFactory = AuthFlowComponentFactory.INSTANCE;
        u0.b.b.e.d_2 authFlowComponentStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 authFlowComponentDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(AesGcmCrypto.class));
        authFlowComponentDefinition.a(authFlowComponentFactory);
        authFlowComponentDefinition.a(authFlowComponentStrategy);
        // Both definitions here pass true as the second option, unlike CoreModule, where only
        // ILogger does.
        module.a(authFlowComponentDefinition, new u0.b.b.e.e_2(false, true));

        AuthFlowHandlerFactory authFlowHandlerFactory = AuthFlowHandlerFactory.INSTANCE;
        u0.b.b.e.d_2 authFlowHandlerStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 authFlowHandlerDefinition =
                new u0.b.b.e.b_2<>(null, null, u_2.a(AndroidKeyStoreWrapper.class));
        authFlowHandlerDefinition.a(authFlowHandlerFactory);
        authFlowHandlerDefinition.a(authFlowHandlerStrategy);
        module.a(authFlowHandlerDefinition, new u0.b.b.e.e_2(false, true));
    }

    @Override
    public Object invoke(Object o) {
        // A wrong argument type throws ClassCastException before either definition is declared.
        defineAuthFlowDependencies((u0.b.b.i.a_2) o);
        return q_2.a;
    }
}
