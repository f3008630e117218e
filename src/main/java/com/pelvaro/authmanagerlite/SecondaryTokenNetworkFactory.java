package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.SecondaryTokenNetworkDataSource;
import j0.v.d.k_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the secondary token network data source. */
final class SecondaryTokenNetworkFactory extends Lambda
        implements Function2<u0.b.b.m.a_2, u0.b.b.j.a_2, SecondaryTokenNetworkDataSource> {

    public static final SecondaryTokenNetworkFactory INSTANCE;

    /**
     * Both arguments go to k_2.d with their names and are not otherwise used. Every call builds a
     * new SecondaryTokenNetworkDataSource.
     */
    public final SecondaryTokenNetworkDataSource create (u0.b.b.m.a_2 receiver$0, u0.b.b.j.a_2 it)
    {
        k_2.d(receiver$0, "receiver$0");
        k_2.d(it, "it");
        return new SecondaryTokenNetworkDataSource();
    }

    SecondaryTokenNetworkFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        SecondaryTokenNetworkFactory instance = new SecondaryTokenNetworkFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((u0.b.b.m.a_2)scope, (u0.b.b.j.a_2)parameters);
    }
}
