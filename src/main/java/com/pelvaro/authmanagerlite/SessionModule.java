package com.pelvaro.authmanagerlite;

import j0.v.d.k_2;
import j0.v.d.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the auth manager as a singleton. */
final class SessionModule extends Lambda implements Function1<u0.b.b.i.a_2, Unit> {
    /**
     * Shared instance, because the module holds no state.
     */
    public static final SessionModule INSTANCE = new SessionModule();

    SessionModule()
    {
        super(1);
    }

    public final void configure(u0.b.b.i.a_2 receiver$0)
    {
        k_2.d(receiver$0, "receiver$0");
        // There is one Single entry, keyed by the AuthManager type with no qualifier.
        SessionStoreFactory sessionStoreFactory = SessionStoreFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 kind = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(AuthManager.class));
        // The factory and the kind are set before the definition is passed to receiver$0.
        definition.a(sessionStoreFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));
    }

    @Override
    public Object invoke(Object module)
    {
        // Any argument that is not a u0.b.b.i.a_2 raises ClassCastException.
        this.configure((u0.b.b.i.a_2)module);
        return Unit.INSTANCE;
    }
}
