package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import j0.v.d.k_2;
import j0.v.d.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the secondary token network data source as a named factory. */
final class SecondaryTokenModule extends Lambda implements Function1<u0.b.b.i.a_2, Unit> {
    /**
     * Shared instance, because the module holds no state.
     */
    public static final SecondaryTokenModule INSTANCE = new SecondaryTokenModule();

    SecondaryTokenModule()
    {
        super(1);
    }

    public final void configure(u0.b.b.i.a_2 receiver$0)
    {
        k_2.d(receiver$0, "receiver$0");
        // The key is the TokenRequestService type plus this name, so only lookups that give the
        // same string reach this entry.
        u0.b.b.k.c_2 qualifier = u0.b.b.k.b_2.a("secondaryTokenNwkDataSourceName");
        SecondaryTokenNetworkFactory networkFactory = SecondaryTokenNetworkFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 kind = u0.b.b.e.d_2.Factory;
        // The key type is the TokenRequestService contract, while the factory returns
        // SecondaryTokenNetworkDataSource.
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(qualifier, null, u_2.a(TokenRequestService.class));
        // The factory and the kind are set before the definition is passed to receiver$0.
        definition.a(networkFactory);
        definition.a(kind);
        // Options built through the default-argument constructor
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false, 1, null));
    }

    @Override
    public Object invoke(Object module)
    {
        // Any argument that is not a u0.b.b.i.a_2 raises ClassCastException.
        this.configure((u0.b.b.i.a_2)module);
        return Unit.INSTANCE;
    }
}
