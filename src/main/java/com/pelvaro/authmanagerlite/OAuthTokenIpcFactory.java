package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OidcIpcDataSource;
import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the IPC-backed OAuth token data source. */
final class OAuthTokenIpcFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, OidcIpcDataSource> {

    public static final OAuthTokenIpcFactory INSTANCE;

    /**
     * Both arguments go to k_2.d with their names and are not otherwise used. Every call builds a
     * new OidcIpcDataSource.
     */
    public final OidcIpcDataSource create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new OidcIpcDataSource();
    }

    OAuthTokenIpcFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        com.pelvaro.authmanagerlite.OAuthTokenIpcFactory instance = new com.pelvaro.authmanagerlite.OAuthTokenIpcFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // This is the untyped entry point. Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
