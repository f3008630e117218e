package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabUrlHelper;
import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the custom tab URL helper. */
final class CustomTabControllerFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, CustomTabUrlHelper> {

    public static final CustomTabControllerFactory INSTANCE;

    /**
     * Both arguments go to k_2.d with their names and are not otherwise used. Every call builds a
     * new CustomTabUrlHelper.
     */
    public final CustomTabUrlHelper create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new CustomTabUrlHelper();
    }

    CustomTabControllerFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        CustomTabControllerFactory instance = new CustomTabControllerFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
