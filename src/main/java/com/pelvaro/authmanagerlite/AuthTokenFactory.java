package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class AuthTokenFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, AuthTokenHelper> {

    public static final AuthTokenFactory INSTANCE = new AuthTokenFactory();

    AuthTokenFactory() {
        super(2);
    }

    /**
     * Creates a new AuthTokenHelper on every call with no constructor arguments, so no two callers
     * receive the same object from here.
     */
    @Override
    public AuthTokenHelper invoke(u0.b.b.m.a_2 createAuthTokenHelper, u0.b.b.j.a_2 params) {
        k_2.d(createAuthTokenHelper, "receiver$0");
        k_2.d(params, "it");
        return new AuthTokenHelper();
    }
}
