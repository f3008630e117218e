package com.pelvaro.authmanagerlite.sso;

import com.google.gson.Gson;

import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Supplies the Gson instance SsoTokenStore uses for token JSON, by asking receiver$0 for the Gson
 * type; SsoTokenStore passes the other two arguments as null.
 */
public final class GsonDefinition extends l_2 implements j0.v.c.a_2<Gson> {
    final u0.b.b.m.a_2 receiver$0;
    final u0.b.b.k.a_2 receiver$1;
    final j0.v.c.a_2 receiver$2;

    public GsonDefinition(u0.b.b.m.a_2 receiver$0, u0.b.b.k.a_2 receiver$1, j0.v.c.a_2 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final Gson invoke() {
        u0.b.b.m.a_2 receiver$0 = this.receiver$0;
        u0.b.b.k.a_2 qualifier$iv = this.receiver$1;
        j0.v.c.a_2 parameters$iv = this.receiver$2;
        return receiver$0.a(u_2.a(Gson.class), qualifier$iv, parameters$iv);
    }
}
