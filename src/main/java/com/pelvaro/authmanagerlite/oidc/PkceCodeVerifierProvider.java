package com.pelvaro.authmanagerlite.oidc;

import j0.v.c.a_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

public final class PkceCodeVerifierProvider extends l_2 implements a_2 {

    final u0.b.b.m.a_2 scope;
    final u0.b.b.k.a_2 qualifier;
    final a_2 parameters;

    public PkceCodeVerifierProvider(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, a_2 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Resolves a PKCECodeVerifierUtil from scope, passing qualifier and parameters through as
     * given. OidcAuthenticator sets both to null.
     */
    public final Object invoke() {
        return this.scope.a(u_2.a(PKCECodeVerifierUtil.class), this.qualifier, this.parameters);
    }
}
