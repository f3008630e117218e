package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.PrimaryTokenHandler;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

final class AuthTokenStoreFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, PrimaryTokenHandler> {

    public static final AuthTokenStoreFactory INSTANCE = new AuthTokenStoreFactory();

    AuthTokenStoreFactory() {
        super(2);
    }

    /**
     * Creates a new PrimaryTokenHandler on each call with no constructor arguments, so nothing is
     * taken from the resolver.
     */
    @Override
    public PrimaryTokenHandler invoke(u0.b.b.m.a_2 createAuthTokenStore, u0.b.b.j.a_2 params) {
        k_2.d(createAuthTokenStore, "receiver$0");
        k_2.d(params, "it");
        return new PrimaryTokenHandler();
    }
}
