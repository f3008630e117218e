package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OAuthTokenDataSource;
import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

final class DataModelFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, OAuthTokenDataSource> {

    public static final DataModelFactory INSTANCE = new DataModelFactory();

    DataModelFactory() {
        super(2);
    }

    /**
     * Both arguments are only passed to k_2.d; each call builds a new OAuthTokenDataSource from
     * its no-argument constructor.
     */
    public final OAuthTokenDataSource create(u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it) {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new OAuthTokenDataSource();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
