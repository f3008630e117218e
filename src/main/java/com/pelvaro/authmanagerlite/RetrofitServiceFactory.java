package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.AuthHttpClient;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class RetrofitServiceFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, AuthHttpClient> {

    public static final RetrofitServiceFactory INSTANCE = new RetrofitServiceFactory();

    RetrofitServiceFactory() {
        super(2);
    }

    @Override
    public AuthHttpClient invoke(u0.b.b.m.a_2 createRetrofitService, u0.b.b.j.a_2 params) {
        k_2.d(createRetrofitService, "receiver$0");
        k_2.d(params, "it");
        // The "retrofitBaseUrl" value is cast to String. Another type throws ClassCastException
        // here, while null passes the cast and reaches AuthHttpClient.
        return new AuthHttpClient((String) createRetrofitService.a("retrofitBaseUrl"));
    }
}
