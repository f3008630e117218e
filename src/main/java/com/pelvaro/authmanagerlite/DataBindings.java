package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oidc.PkceCodeVerifier;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryEndpointNetworkDataSource;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;
import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * All three registrations use the Factory strategy and a null qualifier; only the target class
 * tells them apart.
 */
final class DataBindings extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final DataBindings INSTANCE = new DataBindings();

    DataBindings() {
        super(1);
    }

    public final void registerDefinitions(u0.b.b.i.a_2 receiver$0) {
        k_2.d(receiver$0, "receiver$0");

        TaskRunnerFactory runnerFactory = TaskRunnerFactory.INSTANCE;
        u0.b.b.e.c_2 kind = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy = u0.b.b.e.d_2.Factory;
        // Unlike the other binding classes, these three entries take a shared INSTANCE object as
        // the producer instead of an inline lambda that calls a constructor.
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(OidcDiscoveryEndpointNetworkDataSource.class));
        definition.a(runnerFactory);
        definition.a(strategy);
        // mask 1: the first option is left at its default
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false, 1, null));

        TaskSchedulerFactory schedulerFactory = TaskSchedulerFactory.INSTANCE;
        u0.b.b.e.c_2 kind2 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy2 = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 definition2 = new u0.b.b.e.b_2<>(null, null, u_2.a(PkceCodeVerifier.class));
        definition2.a(schedulerFactory);
        definition2.a(strategy2);
        receiver$0.a(definition2, new u0.b.b.e.e_2(false, false, 1, null));

        TaskCallbackFactory callbackFactory = TaskCallbackFactory.INSTANCE;
        u0.b.b.e.c_2 kind3 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy3 = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 definition3 = new u0.b.b.e.b_2<>(null, null, u_2.a(OidcDiscoveryRepository.class));
        definition3.a(callbackFactory);
        definition3.a(strategy3);
        receiver$0.a(definition3, new u0.b.b.e.e_2(false, false, 1, null));
    }

    @Override
    public Object invoke(Object o) {
        // An argument of any other type fails this cast with ClassCastException before any
        // registration runs.
        registerDefinitions((u0.b.b.i.a_2) o);
        return q_2.a;
    }
}
