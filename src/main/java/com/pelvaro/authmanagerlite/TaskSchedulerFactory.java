package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oidc.PkceCodeVerifier;

import j0.v.c.p_2;
import j0.v.d.l_2;

/**
 * Holds no state; it ignores both arguments and returns a new PkceCodeVerifier on every call.
 */
final class TaskSchedulerFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, PkceCodeVerifier> {
    public static final TaskSchedulerFactory INSTANCE = new TaskSchedulerFactory();

    TaskSchedulerFactory() {
        super(2);
    }

    public final PkceCodeVerifier create(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 it) {
        return new PkceCodeVerifier();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Other argument types throw ClassCastException.
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
