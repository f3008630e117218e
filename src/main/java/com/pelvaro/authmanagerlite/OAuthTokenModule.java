package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource;
import j0.v.d.k_2;
import j0.v.d.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the network, database and IPC OAuth token data sources as named factories. */
final class OAuthTokenModule extends Lambda implements Function1<u0.b.b.i.a_2, Unit> {
    /**
     * Shared instance. The module holds no state, so this one instance serves every configuration
     * call.
     */
    public static final OAuthTokenModule INSTANCE = new OAuthTokenModule();

    OAuthTokenModule()
    {
        // Arity 1 matches Function1; invoke takes exactly one argument.
        super(1);
    }

    public final void configure(u0.b.b.i.a_2 receiver$0)
    {
        k_2.d(receiver$0, "receiver$0");
        // All three entries bind TokenDataSource, so these qualifier names alone tell the network,
        // database and IPC sources apart. Each name must stay distinct.
        u0.b.b.k.c_2 qualifier = u0.b.b.k.b_2.a("oAuthTokenNetworkDataSourceName");
        DataModelFactory networkFactory = DataModelFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 kind = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(qualifier, null, u_2.a(TokenDataSource.class));
        // The factory and the kind are set before the definition is passed to receiver$0.
        definition.a(networkFactory);
        definition.a(kind);
        // Options built through the default-argument constructor
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false, 1, null));

        qualifier = u0.b.b.k.b_2.a("oAuthTokenDbDataSourceName");
        OAuthTokenDbFactory dbFactory = OAuthTokenDbFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Factory;
        definition = new u0.b.b.e.b_2<>(qualifier, null, u_2.a(TokenDataSource.class));
        definition.a(dbFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false, 1, null));

        qualifier = u0.b.b.k.b_2.a("oAuthTokenIPCDataSourceName");
        OAuthTokenIpcFactory ipcFactory = OAuthTokenIpcFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Factory;
        definition = new u0.b.b.e.b_2<>(qualifier, null, u_2.a(TokenDataSource.class));
        definition.a(ipcFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false, 1, null));
    }

    @Override
    public Object invoke(Object module)
    {
        // Any argument that is not a u0.b.b.i.a_2 raises ClassCastException here.
        this.configure((u0.b.b.i.a_2)module);
        return Unit.INSTANCE;
    }
}
