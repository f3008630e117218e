package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.logging.AppJobScheduler;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class CommonAdapterFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, AppJobScheduler> {

    public static final CommonAdapterFactory INSTANCE = new CommonAdapterFactory();

    CommonAdapterFactory() {
        super(2);
    }

    /**
     * Creates a new AppJobScheduler on every call with no constructor arguments. Neither the
     * resolver nor params is used beyond the k_2.d calls.
     */
    @Override
    public AppJobScheduler invoke(u0.b.b.m.a_2 createCommonAdapter,
                                                    u0.b.b.j.a_2 params) {
        k_2.d(createCommonAdapter, "receiver$0");
        k_2.d(params, "it");
        return new AppJobScheduler();
    }
}
