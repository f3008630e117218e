package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequester;
import j0.v.d.k_2;
import j0.v.d.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the auth token contract implementations as singletons. */
final class AuthContractModule extends Lambda implements Function1<u0.b.b.i.a_2, Unit> {
    /**
     * Shared instance, because the module holds no state.
     */
    public static final AuthContractModule INSTANCE = new AuthContractModule();

    AuthContractModule()
    {
        super(1);
    }

    public final void configure(u0.b.b.i.a_2 receiver$0)
    {
        k_2.d(receiver$0, "receiver$0");
        // All three entries are Single, have no qualifier, and are keyed by contract type.
        // TokenRequester and TokenFetcher resolve to separate repository classes.
        TokenStoreFactory tokenStoreFactory = TokenStoreFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 kind = u0.b.b.e.d_2.Single;
        // The key is the TokenRequester interface, not DSAuthTokenRepository.
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(TokenRequester.class));
        // The factory and the kind are set before the definition is passed to receiver$0.
        definition.a(tokenStoreFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));

        TokenServiceFactory tokenServiceFactory = TokenServiceFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Single;
        // The key is the TokenFetcher interface, not PrimaryTokenRepository.
        definition = new u0.b.b.e.b_2<>(null, null, u_2.a(TokenFetcher.class));
        definition.a(tokenServiceFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));

        TokenHelperFactory tokenHelperFactory = TokenHelperFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Single;
        definition = new u0.b.b.e.b_2<>(null, null, u_2.a(AuthTypeResolver.class));
        definition.a(tokenHelperFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));
    }

    @Override
    public Object invoke(Object module)
    {
        // Any argument that is not a u0.b.b.i.a_2 raises ClassCastException.
        this.configure((u0.b.b.i.a_2)module);
        return Unit.INSTANCE;
    }
}
