package com.pelvaro.authmanagerlite;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

/**
 * Resolves the client dependency from a stored property rather than building a new object.
 */
final class ClientDependencyLookup extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, IAMLClientDependency> {

    public static final ClientDependencyLookup INSTANCE = new ClientDependencyLookup();

    ClientDependencyLookup() {
        super(2);
    }

    @Override
    public IAMLClientDependency invoke(u0.b.b.m.a_2 resolveClientDependency, u0.b.b.j.a_2 params) {
        k_2.d(resolveClientDependency, "receiver$0");
        k_2.d(params, "it");
        u0.b.b.a_2 koin = AMLKoinProvider.INSTANCE.getKoin();
        // With no instance, this never returns normally: throw null raises NullPointerException if
        // k_2.b() returns. A stored value of another type fails the cast.
        if (koin != null) {
            return (IAMLClientDependency) koin.a("amlClientDependencyProperty");
        }
        k_2.b();
        throw null;
    }
}
