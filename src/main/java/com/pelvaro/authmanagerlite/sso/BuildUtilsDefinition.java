package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;

import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Supplies the AndroidVersionChecks that SsoTokenStore uses to choose close() or release(), by
 * asking receiver$0 for that type; the other two arguments come as null.
 */
public final class BuildUtilsDefinition extends l_2 implements j0.v.c.a_2<AndroidVersionChecks> {
    final u0.b.b.m.a_2 receiver$0;
    final u0.b.b.k.a_2 receiver$1;
    final j0.v.c.a_2 receiver$2;

    public BuildUtilsDefinition(u0.b.b.m.a_2 receiver$0, u0.b.b.k.a_2 receiver$1, j0.v.c.a_2 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final AndroidVersionChecks invoke() {
        u0.b.b.m.a_2 receiver$0 = this.receiver$0;
        u0.b.b.k.a_2 qualifier$iv = this.receiver$1;
        j0.v.c.a_2 parameters$iv = this.receiver$2;
        return receiver$0.a(u_2.a(AndroidVersionChecks.class), qualifier$iv, parameters$iv);
    }
}
