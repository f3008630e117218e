package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryEndpointNetworkDataSource;

import j0.v.c.p_2;
import j0.v.d.l_2;

/**
 * Holds no state; it ignores both arguments and returns a new
 * OidcDiscoveryEndpointNetworkDataSource on every call.
 */
final class TaskRunnerFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, OidcDiscoveryEndpointNetworkDataSource> {
    public static final TaskRunnerFactory INSTANCE = new TaskRunnerFactory();

    TaskRunnerFactory() {
        super(2);
    }

    public final OidcDiscoveryEndpointNetworkDataSource create(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 it) {
        return new OidcDiscoveryEndpointNetworkDataSource();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Other argument types throw ClassCastException at this cast.
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
