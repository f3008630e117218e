package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.SessionCallback;
import com.pelvaro.authmanagerlite.customtab.CustomTabUrlHelper;
import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;
import j0.v.d.k_2;
import j0.v.d.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the custom tab and SSO singletons and the repository and app state factories. */
final class AuthTokenModule extends Lambda implements Function1<u0.b.b.i.a_2, Unit> {
    /**
     * Shared instance. The module holds no state, so this one instance serves every configuration
     * call.
     */
    public static final AuthTokenModule INSTANCE = new AuthTokenModule();

    AuthTokenModule()
    {
        super(1);
    }

    public final void configure(u0.b.b.i.a_2 receiver$0)
    {
        k_2.d(receiver$0, "receiver$0");
        // The first three entries are Single and pass two-argument options. The last two are
        // Factory and pass the four-argument options.
        CustomTabAuthFactory customTabAuthFactory = CustomTabAuthFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 kind = u0.b.b.e.d_2.Single;
        // The qualifier is null, so SessionCallback is bound by its type alone, with no name.
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(SessionCallback.class));
        // The factory and the kind are set before the definition is passed to receiver$0.
        definition.a(customTabAuthFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));

        CustomTabControllerFactory customTabControllerFactory = CustomTabControllerFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Single;
        definition = new u0.b.b.e.b_2<>(null, null, u_2.a(CustomTabUrlHelper.class));
        definition.a(customTabControllerFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));

        SsoManagerFactory ssoManagerFactory = SsoManagerFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Single;
        definition = new u0.b.b.e.b_2<>(null, null, u_2.a(TokenJobScheduler.class));
        definition.a(ssoManagerFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));

        DataRepositoryFactory dataRepositoryFactory = DataRepositoryFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Factory;
        // The repository and the app state checker are Factory entries, unlike the Single entries
        // above.
        definition = new u0.b.b.e.b_2<>(null, null, u_2.a(RefreshTokenRepository.class));
        definition.a(dataRepositoryFactory);
        definition.a(kind);
        // Options built through the default-argument constructor
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false, 1, null));

        TokenProviderFactory tokenProviderFactory = TokenProviderFactory.INSTANCE;
        definitions = u0.b.b.e.c_2.a;
        kind = u0.b.b.e.d_2.Factory;
        // The key is the AppStateChecker type, while TokenProviderFactory returns the Android
        // implementation.
        definition = new u0.b.b.e.b_2<>(null, null, u_2.a(AppStateChecker.class));
        definition.a(tokenProviderFactory);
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
