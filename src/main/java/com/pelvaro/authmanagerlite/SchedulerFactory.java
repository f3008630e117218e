package com.pelvaro.authmanagerlite;

import d0.b.o_2;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class SchedulerFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, o_2> {

    public static final SchedulerFactory INSTANCE = new SchedulerFactory();

    SchedulerFactory() {
        super(2);
    }

    @Override
    public o_2 invoke(u0.b.b.m.a_2 createScheduler, u0.b.b.j.a_2 params) {
        k_2.d(createScheduler, "receiver$0");
        k_2.d(params, "it");
        // Nothing is built here. The value is whatever d0.b.x.a_2.a() returns, passed through
        // unchanged.
        return d0.b.x.a_2.a();
    }
}
