package com.pelvaro.authmanagerlite;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Declares two IAMLClientDependency definitions: one found through ClientDependencyLookup and one
 * built by ClientDependencyWrapperFactory.
 */
final class ClientDependencyModule extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {

    public static final ClientDependencyModule INSTANCE = new ClientDependencyModule();

    ClientDependencyModule() {
        super(1);
    }

    @Override
    public q_2 invoke(u0.b.b.i.a_2 declareClientDependencies) {
        k_2.d(declareClientDependencies, "receiver$0");
        u0.b.b.e.b_2 beanDefinition = new u0.b.b.e.b_2<>(u0.b.b.k.b_2.a("amlClientDependency"), null, u_2.a(IAMLClientDependency.class));
        beanDefinition.a(ClientDependencyLookup.INSTANCE);
        u0.b.b.e.d_2 strategy = u0.b.b.e.d_2.Single;
        beanDefinition.a(strategy);
        declareClientDependencies.a(beanDefinition, new u0.b.b.e.e_2(false, true));

        // This has the same type as the first definition, so only the names "amlClientDependency"
        // and "amlClientDependencyWrapper" tell them apart. Renaming either changes how it must be
        // requested.
        u0.b.b.e.b_2 beanDefinition2 = new u0.b.b.e.b_2<>(u0.b.b.k.b_2.a("amlClientDependencyWrapper"), null, u_2.a(IAMLClientDependency.class));
        beanDefinition2.a(ClientDependencyWrapperFactory.INSTANCE);
        beanDefinition2.a(strategy);
        declareClientDependencies.a(beanDefinition2, new u0.b.b.e.e_2(false, true));
        return q_2.a;
    }
}
