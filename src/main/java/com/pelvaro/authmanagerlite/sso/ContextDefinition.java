package com.pelvaro.authmanagerlite.sso;

import android.content.Context;

import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Supplies SsoTokenStore's Context by asking receiver$0 for the Context type, passing receiver$1
 * and receiver$2 unchanged; SsoTokenStore passes both as null.
 */
public final class ContextDefinition extends l_2 implements j0.v.c.a_2<Context> {
    final u0.b.b.m.a_2 receiver$0;
    final u0.b.b.k.a_2 receiver$1;
    final j0.v.c.a_2 receiver$2;

    public ContextDefinition(u0.b.b.m.a_2 receiver$0, u0.b.b.k.a_2 receiver$1, j0.v.c.a_2 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final Context invoke() {
        u0.b.b.m.a_2 receiver$0 = this.receiver$0;
        u0.b.b.k.a_2 qualifier$iv = this.receiver$1;
        j0.v.c.a_2 parameters$iv = this.receiver$2;
        return receiver$0.a(u_2.a(Context.class), qualifier$iv, parameters$iv);
    }
}
