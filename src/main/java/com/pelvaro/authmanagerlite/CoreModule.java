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

import io.reactivex.Scheduler;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Declares the core definitions on the module it is given; invoke is its only entry and does
 * nothing else.
 */
final class CoreModule extends Lambda implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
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
    public final void defineCoreDependencies(org.koin.core.module.Module module) {
        // each definition gets its qualifier, factory lambda and kind, then is declared with its options
        org.koin.core.qualifier.StringQualifier schedulerIO = org.koin.core.qualifier.QualifierKt.a("schedulerIO");
        SchedulerFactory schedulerFactory = SchedulerFactory.INSTANCE;
        org.koin.core.definition.Kind schedulerStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition schedulerDefinition = new org.koin.core.definition.BeanDefinition<>(schedulerIO, null, Reflection.a(Scheduler.class));
        schedulerDefinition.a(schedulerFactory);
        schedulerDefinition.a(schedulerStrategy);
        module.a(schedulerDefinition, new org.koin.core.definition.Options(false, false));

        AuthTokenFactory authTokenFactory = AuthTokenFactory.INSTANCE;
        org.koin.core.definition.Kind authTokenStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition authTokenDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(AuthTokenHelper.class));
        authTokenDefinition.a(authTokenFactory);
        authTokenDefinition.a(authTokenStrategy);
        module.a(authTokenDefinition, new org.koin.core.definition.Options(false, false));

        // TokenRequestService is declared twice in this module, here and under
        // "primaryDbDataSourceName". Only the qualifier string tells the two apart, so a lookup
        // must name one.
        org.koin.core.qualifier.StringQualifier _secondary = org.koin.core.qualifier.QualifierKt.a("secondaryDbDataSourceName");
        AuthTokenAdapterFactory secondaryDbDataSourceFactory = AuthTokenAdapterFactory.INSTANCE;
        org.koin.core.definition.Kind secondaryDbDataSourceStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition secondaryDbDataSourceDefinition =
                new org.koin.core.definition.BeanDefinition<>(_secondary, null, Reflection.a(TokenRequestService.class));
        secondaryDbDataSourceDefinition.a(secondaryDbDataSourceFactory);
        secondaryDbDataSourceDefinition.a(secondaryDbDataSourceStrategy);
        module.a(secondaryDbDataSourceDefinition, new org.koin.core.definition.Options(false, false));

        org.koin.core.qualifier.StringQualifier _primary = org.koin.core.qualifier.QualifierKt.a("primaryDbDataSourceName");
        PrimaryDbDataSourceFactory primaryDbDataSourceFactory = PrimaryDbDataSourceFactory.INSTANCE;
        org.koin.core.definition.Kind primaryDbDataSourceStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition primaryDbDataSourceDefinition =
                new org.koin.core.definition.BeanDefinition<>(_primary, null, Reflection.a(TokenRequestService.class));
        primaryDbDataSourceDefinition.a(primaryDbDataSourceFactory);
        primaryDbDataSourceDefinition.a(primaryDbDataSourceStrategy);
        module.a(primaryDbDataSourceDefinition, new org.koin.core.definition.Options(false, false));

        //db helpers for DI
        org.koin.core.qualifier.StringQualifier _secondary_db_helper = org.koin.core.qualifier.QualifierKt.a("secondaryDbHelper");
        SecondaryDbHelperFactory secondaryDbHelperFactory = SecondaryDbHelperFactory.INSTANCE;
        org.koin.core.definition.Kind secondaryDbHelperStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition secondaryDbHelperDefinition =
                new org.koin.core.definition.BeanDefinition<>(_secondary_db_helper, null, Reflection.a(TokenRepository.class));
        secondaryDbHelperDefinition.a(secondaryDbHelperFactory);
        secondaryDbHelperDefinition.a(secondaryDbHelperStrategy);
        module.a(secondaryDbHelperDefinition, new org.koin.core.definition.Options(false, false));

        org.koin.core.qualifier.StringQualifier _primary_db_helper = org.koin.core.qualifier.QualifierKt.a("primaryDBHelper");
        AuthTokenStoreFactory primaryDbHelperFactory = AuthTokenStoreFactory.INSTANCE;
        org.koin.core.definition.Kind primaryDbHelperStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition primaryDbHelperDefinition =
                new org.koin.core.definition.BeanDefinition<>(_primary_db_helper, null, Reflection.a(TokenRepository.class));
        primaryDbHelperDefinition.a(primaryDbHelperFactory);
        primaryDbHelperDefinition.a(primaryDbHelperStrategy);
        module.a(primaryDbHelperDefinition, new org.koin.core.definition.Options(false, false));

        RetrofitServiceFactory retrofitServiceFactory = RetrofitServiceFactory.INSTANCE;
        org.koin.core.definition.Kind retrofitServiceStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition retrofitServiceDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(AuthHttpClient.class));
        retrofitServiceDefinition.a(retrofitServiceFactory);
        retrofitServiceDefinition.a(retrofitServiceStrategy);
        module.a(retrofitServiceDefinition, new org.koin.core.definition.Options(false, false));

        SsoSessionFactory ssoSessionFactory = SsoSessionFactory.INSTANCE;
        // This is the only definition in this module of kind Factory; every other one is Single.
        org.koin.core.definition.Kind factory = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition ssoSessionDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(PostTokenUtils.class));
        ssoSessionDefinition.a(ssoSessionFactory);
        ssoSessionDefinition.a(factory);
        // The four-argument options form goes with the Factory kind, as in CustomTabModule; Single
        // definitions use the two-argument form.
        module.a(ssoSessionDefinition, new org.koin.core.definition.Options(false, false, 1, null));

        CommonStoreFactory commonStoreFactory = CommonStoreFactory.INSTANCE;
        org.koin.core.definition.Kind commonStoreStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition commonStoreDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(ILogger.class));
        commonStoreDefinition.a(commonStoreFactory);
        commonStoreDefinition.a(commonStoreStrategy);
        // ILogger is the only definition here whose second option is true; the rest pass false,
        // false.
        module.a(commonStoreDefinition, new org.koin.core.definition.Options(false, true));

        CommonFactory commonFactory = CommonFactory.INSTANCE;
        org.koin.core.definition.Kind commonStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition commonDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(PlaceholderBuilder.class));
        commonDefinition.a(commonFactory);
        commonDefinition.a(commonStrategy);
        module.a(commonDefinition, new org.koin.core.definition.Options(false, false));

        NetworkAdapterFactory networkAdapterFactory = NetworkAdapterFactory.INSTANCE;
        org.koin.core.definition.Kind networkAdapterStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition networkAdapterDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(IHttpClientProvider2.class));
        networkAdapterDefinition.a(networkAdapterFactory);
        networkAdapterDefinition.a(networkAdapterStrategy);
        module.a(networkAdapterDefinition, new org.koin.core.definition.Options(false, false));

        NetworkAdapterFactory2 networkAdapter2Factory = NetworkAdapterFactory2.INSTANCE;
        org.koin.core.definition.Kind networkAdapter2Strategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition networkAdapter2Definition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(IHttpAMLCookieJarProvider.class));
        networkAdapter2Definition.a(networkAdapter2Factory);
        networkAdapter2Definition.a(networkAdapter2Strategy);
        module.a(networkAdapter2Definition, new org.koin.core.definition.Options(false, false));

        CommonAdapterFactory commonAdapterFactory = CommonAdapterFactory.INSTANCE;
        org.koin.core.definition.Kind commonAdapterStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition commonAdapterDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(JobSubmitter.class));
        commonAdapterDefinition.a(commonAdapterFactory);
        commonAdapterDefinition.a(commonAdapterStrategy);
        module.a(commonAdapterDefinition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Object invoke(Object o) {
        // An argument of any other type throws ClassCastException before any definition is
        // declared.
        defineCoreDependencies((org.koin.core.module.Module) o);
        return Unit.a;
    }
}
