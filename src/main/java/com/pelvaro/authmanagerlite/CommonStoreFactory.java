package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.logging.LogcatLogger;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class CommonStoreFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, LogcatLogger> {

    public static final CommonStoreFactory INSTANCE = new CommonStoreFactory();

    CommonStoreFactory() {
        super(2);
    }

    /**
     * Creates a new LogcatLogger on every call with no constructor arguments, so no two callers
     * receive the same object from here.
     */
    @Override
    public LogcatLogger invoke(u0.b.b.m.a_2 createCommonStore, u0.b.b.j.a_2 params) {
        k_2.d(createCommonStore, "receiver$0");
        k_2.d(params, "it");
        return new LogcatLogger();
    }
}
