package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.CodeSet;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

/**
 * Factory used by [SsoModuleDefinition] to create [CodeSet] instances.
 */
final class SsoFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, CodeSet> {
    public static final SsoFactory INSTANCE = new SsoFactory();
    
    SsoFactory() {
        super(2);
    }
    
    /**
     * Builds a new CodeSet on every call. Both arguments are only passed to k_2.d and play no part
     * in building the instance.
     */
    public final CodeSet createSsoManager(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 parametersHolder) {
        k_2.d(scope, "receiver$0");
        k_2.d(parametersHolder, "it");
        return new CodeSet();
    }

    @Override
    public CodeSet invoke(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 parametersHolder) {
        return createSsoManager(scope, parametersHolder);
    }
}
