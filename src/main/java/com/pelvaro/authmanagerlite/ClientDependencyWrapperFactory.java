package com.pelvaro.authmanagerlite;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class ClientDependencyWrapperFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, IAMLClientDependency> {

    public static final ClientDependencyWrapperFactory INSTANCE = new ClientDependencyWrapperFactory();

    ClientDependencyWrapperFactory() {
        super(2);
    }

    /**
     * Builds a new AMLClientDependencyProxy on every call. Neither argument is used beyond the
     * k_2.d calls.
     */
    @Override
    public IAMLClientDependency invoke(u0.b.b.m.a_2 createClientDependencyWrapper, u0.b.b.j.a_2 params) {
        k_2.d(createClientDependencyWrapper, "receiver$0");
        k_2.d(params, "it");
        return new AMLClientDependencyProxy();
    }
}
