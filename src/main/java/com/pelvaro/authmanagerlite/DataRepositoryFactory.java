package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the refresh token repository. */
final class DataRepositoryFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, RefreshTokenRepository> {

    public static final DataRepositoryFactory INSTANCE;

    /**
     * Both arguments go to k_2.d with their names and are not otherwise used. Every call builds a
     * new RefreshTokenRepository.
     */
    public final RefreshTokenRepository create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new RefreshTokenRepository();
    }

    DataRepositoryFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        DataRepositoryFactory instance = new DataRepositoryFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
