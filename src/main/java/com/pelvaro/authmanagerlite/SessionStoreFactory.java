package com.pelvaro.authmanagerlite;

import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the auth manager. */
final class SessionStoreFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, AuthManager> {

    public static final SessionStoreFactory INSTANCE;

    /**
     * Both arguments go to k_2.d and are otherwise unused. Every call builds a new AuthManager.
     */
    public final AuthManager create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new AuthManager();
    }

    SessionStoreFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        SessionStoreFactory instance = new SessionStoreFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
