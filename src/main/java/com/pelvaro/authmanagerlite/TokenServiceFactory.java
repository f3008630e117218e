package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;
import com.pelvaro.authmanagerlite.authtoken.datasource.PrimaryTokenRepository;
import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Supplies the repository implementation of the token fetcher. */
final class TokenServiceFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, TokenFetcher> {

    public static final TokenServiceFactory INSTANCE;

    /**
     * The declared type is TokenFetcher and the concrete type is PrimaryTokenRepository. Both
     * arguments go to k_2.d and are otherwise unused.
     */
    public final TokenFetcher create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new PrimaryTokenRepository();
    }

    TokenServiceFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        TokenServiceFactory instance = new TokenServiceFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
