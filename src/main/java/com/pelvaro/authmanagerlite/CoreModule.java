package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.contracts.JobSubmitter;
import com.pelvaro.authmanagerlite.network.AuthHttpClient;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;
import com.pelvaro.authmanagerlite.network.contracts.IHttpClientProvider2;
import com.pelvaro.authmanagerlite.sso.PostTokenUtils;

import d0.b.o_2;

import j0.q_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Declares the core definitions on the module it is given; invoke is its only entry and does
 * nothing else.
 */
final class CoreModule extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final CoreModule INSTANCE = new CoreModule();

    CoreModule() {
        // The 1 matches the single argument invoke takes; the factory classes pass 2 for their
        // two.
        super(1);
    }

    /**
     * Every block builds its own definition and options objects, so nothing is shared between
     * declarations.
     */
    public final void defineCoreDependencies(u0.b.b.i.a_2 module) {
        // each definition gets its qualifier, factory lambda and kind, then is declared with its options
        u0.b.b.k.c_2 schedulerIO = u0.b.b.k.b_2.a("schedulerIO");
        SchedulerFactory schedulerFactory = SchedulerFactory.INSTANCE;
        u0.b.b.e.d_2 schedulerStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 schedulerDefinition = new u0.b.b.e.b_2<>(schedulerIO, null, u_2.a(o_2.class));
        schedulerDefinition.a(schedulerFactory);
        schedulerDefinition.a(schedulerStrategy);
        module.a(schedulerDefinition, new u0.b.b.e.e_2(false, false));

        AuthTokenFactory authTokenFactory = AuthTokenFactory.INSTANCE;
        u0.b.b.e.d_2 authTokenStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 authTokenDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(AuthTokenHelper.class));
        authTokenDefinition.a(authTokenFactory);
        authTokenDefinition.a(authTokenStrategy);
        module.a(authTokenDefinition, new u0.b.b.e.e_2(false, false));

        // TokenRequestService is declared twice in this module, here and under
        // "primaryDbDataSourceName". Only the qualifier string tells the two apart, so a lookup
        // must name one.
        u0.b.b.k.c_2 _secondary = u0.b.b.k.b_2.a("secondaryDbDataSourceName");
        AuthTokenAdapterFactory secondaryDbDataSourceFactory = AuthTokenAdapterFactory.INSTANCE;
        u0.b.b.e.d_2 secondaryDbDataSourceStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 secondaryDbDataSourceDefinition =
                new u0.b.b.e.b_2<>(_secondary, null, u_2.a(TokenRequestService.class));
        secondaryDbDataSourceDefinition.a(secondaryDbDataSourceFactory);
        secondaryDbDataSourceDefinition.a(secondaryDbDataSourceStrategy);
        module.a(secondaryDbDataSourceDefinition, new u0.b.b.e.e_2(false, false));

        u0.b.b.k.c_2 _primary = u0.b.b.k.b_2.a("primaryDbDataSourceName");
        PrimaryDbDataSourceFactory primaryDbDataSourceFactory = PrimaryDbDataSourceFactory.INSTANCE;
        u0.b.b.e.d_2 primaryDbDataSourceStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 primaryDbDataSourceDefinition =
                new u0.b.b.e.b_2<>(_primary, null, u_2.a(TokenRequestService.class));
        primaryDbDataSourceDefinition.a(primaryDbDataSourceFactory);
        primaryDbDataSourceDefinition.a(primaryDbDataSourceStrategy);
        module.a(primaryDbDataSourceDefinition, new u0.b.b.e.e_2(false, false));

        //db helpers for DI
        u0.b.b.k.c_2 _secondary_db_helper = u0.b.b.k.b_2.a("secondaryDbHelper");
        SecondaryDbHelperFactory secondaryDbHelperFactory = SecondaryDbHelperFactory.INSTANCE;
        u0.b.b.e.d_2 secondaryDbHelperStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 secondaryDbHelperDefinition =
                new u0.b.b.e.b_2<>(_secondary_db_helper, null, u_2.a(TokenRepository.class));
        secondaryDbHelperDefinition.a(secondaryDbHelperFactory);
        secondaryDbHelperDefinition.a(secondaryDbHelperStrategy);
        module.a(secondaryDbHelperDefinition, new u0.b.b.e.e_2(false, false));

        u0.b.b.k.c_2 _primary_db_helper = u0.b.b.k.b_2.a("primaryDBHelper");
        AuthTokenStoreFactory primaryDbHelperFactory = AuthTokenStoreFactory.INSTANCE;
        u0.b.b.e.d_2 primaryDbHelperStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 primaryDbHelperDefinition =
                new u0.b.b.e.b_2<>(_primary_db_helper, null, u_2.a(TokenRepository.class));
        primaryDbHelperDefinition.a(primaryDbHelperFactory);
        primaryDbHelperDefinition.a(primaryDbHelperStrategy);
        module.a(primaryDbHelperDefinition, new u0.b.b.e.e_2(false, false));

        RetrofitServiceFactory retrofitServiceFactory = RetrofitServiceFactory.INSTANCE;
        u0.b.b.e.d_2 retrofitServiceStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 retrofitServiceDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(AuthHttpClient.class));
        retrofitServiceDefinition.a(retrofitServiceFactory);
        retrofitServiceDefinition.a(retrofitServiceStrategy);
        module.a(retrofitServiceDefinition, new u0.b.b.e.e_2(false, false));

        SsoSessionFactory ssoSessionFactory = SsoSessionFactory.INSTANCE;
        // This is the only definition in this module of kind Factory; every other one is Single.
        u0.b.b.e.d_2 factory = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 ssoSessionDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(PostTokenUtils.class));
        ssoSessionDefinition.a(ssoSessionFactory);
        ssoSessionDefinition.a(factory);
        // The four-argument options form goes with the Factory kind, as in CustomTabModule; Single
        // definitions use the two-argument form.
        module.a(ssoSessionDefinition, new u0.b.b.e.e_2(false, false, 1, null));

        CommonStoreFactory commonStoreFactory = CommonStoreFactory.INSTANCE;
        u0.b.b.e.d_2 commonStoreStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 commonStoreDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(ILogger.class));
        commonStoreDefinition.a(commonStoreFactory);
        commonStoreDefinition.a(commonStoreStrategy);
        // ILogger is the only definition here whose second option is true; the rest pass false,
        // false.
        module.a(commonStoreDefinition, new u0.b.b.e.e_2(false, true));

        CommonFactory commonFactory = CommonFactory.INSTANCE;
        u0.b.b.e.d_2 commonStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 commonDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(PlaceholderBuilder.class));
        commonDefinition.a(commonFactory);
        commonDefinition.a(commonStrategy);
        module.a(commonDefinition, new u0.b.b.e.e_2(false, false));

        NetworkAdapterFactory networkAdapterFactory = NetworkAdapterFactory.INSTANCE;
        u0.b.b.e.d_2 networkAdapterStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 networkAdapterDefinition =
                new u0.b.b.e.b_2<>(null, null, u_2.a(IHttpClientProvider2.class));
        networkAdapterDefinition.a(networkAdapterFactory);
        networkAdapterDefinition.a(networkAdapterStrategy);
        module.a(networkAdapterDefinition, new u0.b.b.e.e_2(false, false));

        NetworkAdapterFactory2 networkAdapter2Factory = NetworkAdapterFactory2.INSTANCE;
        u0.b.b.e.d_2 networkAdapter2Strategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 networkAdapter2Definition =
                new u0.b.b.e.b_2<>(null, null, u_2.a(IHttpAMLCookieJarProvider.class));
        networkAdapter2Definition.a(networkAdapter2Factory);
        networkAdapter2Definition.a(networkAdapter2Strategy);
        module.a(networkAdapter2Definition, new u0.b.b.e.e_2(false, false));

        CommonAdapterFactory commonAdapterFactory = CommonAdapterFactory.INSTANCE;
        u0.b.b.e.d_2 commonAdapterStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 commonAdapterDefinition = new u0.b.b.e.b_2<>(null, null, u_2.a(JobSubmitter.class));
        commonAdapterDefinition.a(commonAdapterFactory);
        commonAdapterDefinition.a(commonAdapterStrategy);
        module.a(commonAdapterDefinition, new u0.b.b.e.e_2(false, false));
    }

    @Override
    public Object invoke(Object o) {
        // An argument of any other type throws ClassCastException before any definition is
        // declared.
        defineCoreDependencies((u0.b.b.i.a_2) o);
        return q_2.a;
    }
}
