package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.SsoTokenStore;
import com.google.gson.Gson;

import j0.q_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Declares Gson and SsoTokenStore as unqualified Single definitions, both with options false,
 * false.
 */
final class SsoModule2 extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final SsoModule2 INSTANCE = new SsoModule2();

    SsoModule2() {
        super(1);
    }

    public final void defineSsoDependencies(u0.b.b.i.a_2 module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        GsonFactory gsonFactory = GsonFactory.INSTANCE;
        u0.b.b.e.d_2 gsonStrategy = u0.b.b.e.d_2.Single;
        // With a null qualifier, only the Gson class identifies this definition.
        u0.b.b.e.b_2 gsonDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(Gson.class));
        gsonDefinition.a(gsonFactory);
        gsonDefinition.a(gsonStrategy);
        module.a(gsonDefinition, new u0.b.b.e.e_2(false, false));

        SsoHandlerFactory ssoHandlerFactory = SsoHandlerFactory.INSTANCE;
        u0.b.b.e.d_2 ssoHandlerStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 ssoHandlerDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(SsoTokenStore.class));
        ssoHandlerDefinition.a(ssoHandlerFactory);
        ssoHandlerDefinition.a(ssoHandlerStrategy);
        module.a(ssoHandlerDefinition, new u0.b.b.e.e_2(false, false));
    }

    @Override
    public Object invoke(Object o) {
        // A wrong argument type throws ClassCastException before either definition is declared.
        defineSsoDependencies((u0.b.b.i.a_2) o);
        return q_2.a;
    }
}
