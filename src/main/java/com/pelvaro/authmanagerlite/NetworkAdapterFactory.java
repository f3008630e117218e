package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.http.OkHttpClientProvider;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class NetworkAdapterFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2,
                                                                  OkHttpClientProvider> {

    public static final NetworkAdapterFactory INSTANCE = new NetworkAdapterFactory();

    NetworkAdapterFactory() {
        super(2);
    }

    /**
     * Returns a new OkHttpClientProvider on each call, built with no arguments. The resolver and
     * params go only to k_2.d, and no other dependency is looked up.
     */
    @Override
    public OkHttpClientProvider invoke(u0.b.b.m.a_2 createNetworkAdapterImpl,
                                       u0.b.b.j.a_2 params) {
        k_2.d(createNetworkAdapterImpl, "receiver$0");
        k_2.d(params, "it");
        return new OkHttpClientProvider();
    }
}
