package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.PostTokenUtils;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class SsoSessionFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, PostTokenUtils> {

    public static final SsoSessionFactory INSTANCE = new SsoSessionFactory();

    SsoSessionFactory() {
        super(2);
    }

    /**
     * Returns a new PostTokenUtils on each call, built with no arguments. The resolver and params
     * are only handed to k_2.d.
     */
    @Override
    public PostTokenUtils invoke(u0.b.b.m.a_2 createSsoTokenHandler, u0.b.b.j.a_2 params) {
        k_2.d(createSsoTokenHandler, "receiver$0");
        k_2.d(params, "it");
        return new PostTokenUtils();
    }
}
