package com.pelvaro.authmanagerlite;

import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Supplies the Android implementation of the app state checker. */
final class TokenProviderFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, AppStateChecker> {

    public static final TokenProviderFactory INSTANCE;

    /**
     * The declared type is AppStateChecker and the concrete type is AndroidAppStateChecker. Both
     * arguments go to k_2.d only.
     */
    public final AppStateChecker create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new AndroidAppStateChecker();
    }

    TokenProviderFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        TokenProviderFactory instance = new TokenProviderFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
