package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.AuthTokenDataSource;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class AuthTokenAdapterFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2,
                                                                   AuthTokenDataSource> {

    public static final AuthTokenAdapterFactory INSTANCE = new AuthTokenAdapterFactory();

    AuthTokenAdapterFactory() {
        super(2);
    }

    /**
     * Returns a new AuthTokenDataSource on each call, built with no arguments. The resolver and
     * params go only to k_2.d, and no other dependency is looked up here.
     */
    @Override
    public AuthTokenDataSource invoke(u0.b.b.m.a_2 createAuthTokenAdapter,
                                      u0.b.b.j.a_2 params) {
        k_2.d(createAuthTokenAdapter, "receiver$0");
        k_2.d(params, "it");
        return new AuthTokenDataSource();
    }
}
