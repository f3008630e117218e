package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.http.DefaultCookieJarProvider;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class NetworkAdapterFactory2 extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2,
                                                                   DefaultCookieJarProvider> {

    public static final NetworkAdapterFactory2 INSTANCE = new NetworkAdapterFactory2();

    NetworkAdapterFactory2() {
        super(2);
    }

    /**
     * Returns a new DefaultCookieJarProvider on each call, built with no arguments. The resolver
     * and params go only to k_2.d, and no other dependency is looked up here.
     */
    @Override
    public DefaultCookieJarProvider invoke(u0.b.b.m.a_2 createNetworkAdapter,
                                           u0.b.b.j.a_2 params) {
        k_2.d(createNetworkAdapter, "receiver$0");
        k_2.d(params, "it");
        return new DefaultCookieJarProvider();
    }
}
