package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.SessionCallback;
import com.pelvaro.authmanagerlite.customtab.CustomTabAuthLauncher;
import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Supplies the custom tab implementation of the session callback. */
final class CustomTabAuthFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, SessionCallback> {

    public static final CustomTabAuthFactory INSTANCE;

    /**
     * The declared return type is the SessionCallback contract, and the concrete type is
     * CustomTabAuthLauncher. Both arguments go to k_2.d and are otherwise unused.
     */
    public final SessionCallback create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new CustomTabAuthLauncher();
    }

    CustomTabAuthFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        CustomTabAuthFactory instance = new CustomTabAuthFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
