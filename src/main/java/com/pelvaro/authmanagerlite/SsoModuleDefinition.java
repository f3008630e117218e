package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.CodeSet;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Registers [CodeSet] as a single definition.
 */
final class SsoModuleDefinition extends l_2
        implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final SsoModuleDefinition INSTANCE = new SsoModuleDefinition();
    
    SsoModuleDefinition() {
        super(1);
    }
    
    /**
     * Registers CodeSet with no qualifier and kind Single, so it is looked up by its type alone.
     */
    public final void defineModule(u0.b.b.i.a_2 module) {
        k_2.d(module, "receiver$0");
        SsoFactory factory = SsoFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 kind = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(CodeSet.class));
        definition.a(factory);
        definition.a(kind);
        module.a(definition, new u0.b.b.e.e_2(false, false));
    }

    @Override
    public q_2 invoke(u0.b.b.i.a_2 module) {
        // The registration happens in this call. The returned q_2.a carries no result.
        defineModule(module);
        return q_2.a;
    }
}
