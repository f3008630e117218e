package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.TrustedPackages;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

final class SsoModule extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {

    public static final SsoModule INSTANCE = new SsoModule();

    SsoModule() {
        super(1);
    }

    @Override
    public q_2 invoke(u0.b.b.i.a_2 declareSsoModules) {
        k_2.d(declareSsoModules, "receiver$0");
        u0.b.b.e.b_2 beanDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(TrustedPackages.class));
        beanDefinition.a(TrustedPackagesFactory.INSTANCE);
        // This is the only definition in these modules set to Factory rather than Single, and the
        // only e_2 built with four arguments.
        u0.b.b.e.d_2 strategy = u0.b.b.e.d_2.Factory;
        beanDefinition.a(strategy);
        declareSsoModules.a(beanDefinition, new u0.b.b.e.e_2(false, false, 1, null));
        return q_2.a;
    }
}
