package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;

import j0.v.c.p_2;
import j0.v.d.l_2;

/**
 * Holds no state; it ignores both arguments and returns a new OidcDiscoveryRepository on every
 * call.
 */
final class TaskCallbackFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, OidcDiscoveryRepository> {
    public static final TaskCallbackFactory INSTANCE = new TaskCallbackFactory();

    TaskCallbackFactory() {
        super(2);
    }

    public final OidcDiscoveryRepository create(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 it) {
        return new OidcDiscoveryRepository();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Other argument types throw ClassCastException.
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
