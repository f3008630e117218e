package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.ErrorCallback;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;
import com.pelvaro.authmanagerlite.authtoken.datasource.DSAuthPrimaryIPCDataSource;
import com.pelvaro.authmanagerlite.authtoken.datasource.DSAuthTokenProvider;
import com.pelvaro.authmanagerlite.authtoken.datasource.PrimaryOidcTokenHandler;
import com.pelvaro.authmanagerlite.authtoken.datasource.WebLogoutImpl;
import com.pelvaro.authmanagerlite.data.parser.AuthCallbackUriParser;
import com.pelvaro.authmanagerlite.network.contracts.ICookieProviderHolder;
import com.pelvaro.authmanagerlite.network.http.CookieJarProviderWrapper;
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.OidcDbWriter;
import com.pelvaro.authmanagerlite.oauth.refresh.TrustedAppsTokenStore;
import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

final class AuthTokenBindings extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final AuthTokenBindings INSTANCE = new AuthTokenBindings();

    AuthTokenBindings() {
        super(1);
    }

    public final void registerDefinitions(u0.b.b.i.a_2 receiver$0) {
        k_2.d(receiver$0, "receiver$0");

        u0.b.b.e.c_2 kind = u0.b.b.e.c_2.a;
        // Single here and for the cookie holder below; every other entry in this method uses
        // Factory.
        u0.b.b.e.d_2 strategy = u0.b.b.e.d_2.Single;
        // Registered under OidcDbWriter while the producer builds a TrustedAppsTokenStore, so
        // anything resolving the writer type receives that store.
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(OidcDbWriter.class));
        definition.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new TrustedAppsTokenStore();
        });
        definition.a(strategy);
        // The Single entries pass the two-argument options object; the Factory entries use the
        // four-argument form that carries the mask.
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));

        // These three TokenService entries differ only in their string qualifier, so each string
        // must match the name a lookup asks for exactly; two entries sharing one string could no
        // longer be told apart.
        u0.b.b.k.c_2 qualifier = u0.b.b.k.b_2.a("primaryTokenAthenaNwkDataSourceName");
        u0.b.b.e.c_2 kind2 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy2 = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 definition2 = new u0.b.b.e.b_2<>(qualifier, null, u_2.a(TokenService.class));
        definition2.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new DSAuthTokenProvider();
        });
        definition2.a(strategy2);
        // mask 1: the first option is left at its default
        receiver$0.a(definition2, new u0.b.b.e.e_2(false, false, 1, null));

        u0.b.b.k.c_2 qualifier2 = u0.b.b.k.b_2.a("primaryTokenOidcNwkDataSourceName");
        u0.b.b.e.c_2 kind3 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy3 = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 definition3 = new u0.b.b.e.b_2<>(qualifier2, null, u_2.a(TokenService.class));
        definition3.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new PrimaryOidcTokenHandler();
        });
        definition3.a(strategy3);
        receiver$0.a(definition3, new u0.b.b.e.e_2(false, false, 1, null));

        u0.b.b.k.c_2 qualifier3 = u0.b.b.k.b_2.a("primaryTokenIPCDataSourceName");
        u0.b.b.e.c_2 kind4 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy4 = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 definition4 = new u0.b.b.e.b_2<>(qualifier3, null, u_2.a(TokenService.class));
        definition4.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new DSAuthPrimaryIPCDataSource();
        });
        definition4.a(strategy4);
        receiver$0.a(definition4, new u0.b.b.e.e_2(false, false, 1, null));

        u0.b.b.e.c_2 kind5 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy5 = u0.b.b.e.d_2.Factory;
        // The parser is registered under its own class with no qualifier, unlike the three
        // TokenService entries above.
        u0.b.b.e.b_2 definition5 = new u0.b.b.e.b_2<>(null, null, u_2.a(AuthCallbackUriParser.class));
        definition5.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new AuthCallbackUriParser();
        });
        definition5.a(strategy5);
        receiver$0.a(definition5, new u0.b.b.e.e_2(false, false, 1, null));

        u0.b.b.e.c_2 kind6 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy6 = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition6 = new u0.b.b.e.b_2<>(null, null, u_2.a(ICookieProviderHolder.class));
        definition6.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new CookieJarProviderWrapper();
        });
        definition6.a(strategy6);
        receiver$0.a(definition6, new u0.b.b.e.e_2(false, false));

        u0.b.b.e.c_2 kind7 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy7 = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 definition7 = new u0.b.b.e.b_2<>(null, null, u_2.a(ErrorCallback.class));
        definition7.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new WebLogoutImpl();
        });
        definition7.a(strategy7);
        receiver$0.a(definition7, new u0.b.b.e.e_2(false, false, 1, null));
    }

    @Override
    public Object invoke(Object o) {
        // The receiver is the only input; q_2.a is returned once every registration call has
        // completed.
        registerDefinitions((u0.b.b.i.a_2) o);
        return q_2.a;
    }
}
