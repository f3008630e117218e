package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.TrustedPackages;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class TrustedPackagesFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, TrustedPackages> {

    public static final TrustedPackagesFactory INSTANCE = new TrustedPackagesFactory();

    TrustedPackagesFactory() {
        super(2);
    }

    /**
     * Builds a new TrustedPackages on every call. Neither argument is used beyond the k_2.d calls.
     */
    @Override
    public TrustedPackages invoke(u0.b.b.m.a_2 createSsoSessionManager, u0.b.b.j.a_2 params) {
        k_2.d(createSsoSessionManager, "receiver$0");
        k_2.d(params, "it");
        return new TrustedPackages();
    }
}
