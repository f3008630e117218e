/*
 * Registers the library's core shared services with Koin: a scheduler, the token helper, two token
 * request services, two token repositories, the HTTP client and its two providers, a logger, a
 * placeholder builder and a job submitter. Koin calls invoke with the Module being built, and
 * invoke forwards to defineCoreDependencies. Every definition there is a Single except
 * PostTokenUtils, which is a Factory. Where one type is bound twice (TokenRequestService,
 * TokenRepository), a string qualifier keeps the two bindings apart, and callers must ask by that
 * name. All use lazy creation, so each factory runs only when its type is first resolved.
 */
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

final class CoreModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final CoreModule INSTANCE = new CoreModule();

    CoreModule() {
        // Arity 1 for the single Module argument that the DSL supplies.
        super(1);
    }

    public final void defineCoreDependencies(org.koin.core.module.Module module) {
        // each definition gets its qualifier, factory lambda and kind, then is declared with its options
        org.koin.core.qualifier.StringQualifier schedulerIO = org.koin.core.qualifier.QualifierKt.named("schedulerIO");
        SchedulerFactory schedulerFactory = SchedulerFactory.INSTANCE;
        org.koin.core.definition.Kind schedulerStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition schedulerDefinition = new org.koin.core.definition.BeanDefinition<>(schedulerIO, null, Reflection.getOrCreateKotlinClass(Scheduler.class));
        schedulerDefinition.setDefinition(schedulerFactory);
        schedulerDefinition.setKind(schedulerStrategy);
        // Options(false, false) means the scheduler is created lazily on first lookup. A second
        // definition with the same type and qualifier may not replace this one.
        module.declareDefinition(schedulerDefinition, new org.koin.core.definition.Options(false, false));

        AuthTokenFactory authTokenFactory = AuthTokenFactory.INSTANCE;
        org.koin.core.definition.Kind authTokenStrategy = org.koin.core.definition.Kind.Single;
        // No qualifier, so AuthTokenHelper is resolved by type alone.
        org.koin.core.definition.BeanDefinition authTokenDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AuthTokenHelper.class));
        authTokenDefinition.setDefinition(authTokenFactory);
        authTokenDefinition.setKind(authTokenStrategy);
        module.declareDefinition(authTokenDefinition, new org.koin.core.definition.Options(false, false));

        // TokenRequestService is bound twice. This qualifier and primaryDbDataSourceName are what
        // keep the two definitions distinct; with identical keys and override false, the second
        // declaration would be rejected.
        org.koin.core.qualifier.StringQualifier _secondary = org.koin.core.qualifier.QualifierKt.named("secondaryDbDataSourceName");
        AuthTokenAdapterFactory secondaryDbDataSourceFactory = AuthTokenAdapterFactory.INSTANCE;
        org.koin.core.definition.Kind secondaryDbDataSourceStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition secondaryDbDataSourceDefinition =
                new org.koin.core.definition.BeanDefinition<>(_secondary, null, Reflection.getOrCreateKotlinClass(TokenRequestService.class));
        secondaryDbDataSourceDefinition.setDefinition(secondaryDbDataSourceFactory);
        secondaryDbDataSourceDefinition.setKind(secondaryDbDataSourceStrategy);
        module.declareDefinition(secondaryDbDataSourceDefinition, new org.koin.core.definition.Options(false, false));

        org.koin.core.qualifier.StringQualifier _primary = org.koin.core.qualifier.QualifierKt.named("primaryDbDataSourceName");
        // PrimaryDbDataSourceFactory builds a new PrimaryTokenEventHandler. As a Single, it is
        // built once and that object is then returned for every lookup under this name.
        PrimaryDbDataSourceFactory primaryDbDataSourceFactory = PrimaryDbDataSourceFactory.INSTANCE;
        org.koin.core.definition.Kind primaryDbDataSourceStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition primaryDbDataSourceDefinition =
                new org.koin.core.definition.BeanDefinition<>(_primary, null, Reflection.getOrCreateKotlinClass(TokenRequestService.class));
        primaryDbDataSourceDefinition.setDefinition(primaryDbDataSourceFactory);
        primaryDbDataSourceDefinition.setKind(primaryDbDataSourceStrategy);
        module.declareDefinition(primaryDbDataSourceDefinition, new org.koin.core.definition.Options(false, false));

        //db helpers for DI
        org.koin.core.qualifier.StringQualifier _secondary_db_helper = org.koin.core.qualifier.QualifierKt.named("secondaryDbHelper");
        SecondaryDbHelperFactory secondaryDbHelperFactory = SecondaryDbHelperFactory.INSTANCE;
        org.koin.core.definition.Kind secondaryDbHelperStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition secondaryDbHelperDefinition =
                new org.koin.core.definition.BeanDefinition<>(_secondary_db_helper, null, Reflection.getOrCreateKotlinClass(TokenRepository.class));
        secondaryDbHelperDefinition.setDefinition(secondaryDbHelperFactory);
        secondaryDbHelperDefinition.setKind(secondaryDbHelperStrategy);
        module.declareDefinition(secondaryDbHelperDefinition, new org.koin.core.definition.Options(false, false));

        // The qualifier is spelled primaryDBHelper, with DB in capitals, while the other is
        // secondaryDbHelper. Qualifiers match on the exact string, so lookups must use this
        // spelling.
        org.koin.core.qualifier.StringQualifier _primary_db_helper = org.koin.core.qualifier.QualifierKt.named("primaryDBHelper");
        AuthTokenStoreFactory primaryDbHelperFactory = AuthTokenStoreFactory.INSTANCE;
        org.koin.core.definition.Kind primaryDbHelperStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition primaryDbHelperDefinition =
                new org.koin.core.definition.BeanDefinition<>(_primary_db_helper, null, Reflection.getOrCreateKotlinClass(TokenRepository.class));
        primaryDbHelperDefinition.setDefinition(primaryDbHelperFactory);
        primaryDbHelperDefinition.setKind(primaryDbHelperStrategy);
        module.declareDefinition(primaryDbHelperDefinition, new org.koin.core.definition.Options(false, false));

        RetrofitServiceFactory retrofitServiceFactory = RetrofitServiceFactory.INSTANCE;
        org.koin.core.definition.Kind retrofitServiceStrategy = org.koin.core.definition.Kind.Single;
        // There is only one AuthHttpClient binding, so no qualifier is needed;
        // RetrofitServiceFactory supplies it once.
        org.koin.core.definition.BeanDefinition retrofitServiceDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AuthHttpClient.class));
        retrofitServiceDefinition.setDefinition(retrofitServiceFactory);
        retrofitServiceDefinition.setKind(retrofitServiceStrategy);
        module.declareDefinition(retrofitServiceDefinition, new org.koin.core.definition.Options(false, false));

        SsoSessionFactory ssoSessionFactory = SsoSessionFactory.INSTANCE;
        // Kind.Factory, not Single: Koin calls SsoSessionFactory again on every lookup of
        // PostTokenUtils and caches nothing.
        org.koin.core.definition.Kind factory = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition ssoSessionDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PostTokenUtils.class));
        ssoSessionDefinition.setDefinition(ssoSessionFactory);
        ssoSessionDefinition.setKind(factory);
        module.declareDefinition(ssoSessionDefinition, new org.koin.core.definition.Options(false, false));

        CommonStoreFactory commonStoreFactory = CommonStoreFactory.INSTANCE;
        org.koin.core.definition.Kind commonStoreStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition commonStoreDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ILogger.class));
        commonStoreDefinition.setDefinition(commonStoreFactory);
        commonStoreDefinition.setKind(commonStoreStrategy);
        // This is the one definition in this module with override set to true. It may replace an
        // ILogger binding already declared in the same container instead of failing.
        module.declareDefinition(commonStoreDefinition, new org.koin.core.definition.Options(false, true));

        CommonFactory commonFactory = CommonFactory.INSTANCE;
        org.koin.core.definition.Kind commonStrategy = org.koin.core.definition.Kind.Single;
        // PlaceholderBuilder comes from CommonFactory as a lazy, unqualified singleton.
        org.koin.core.definition.BeanDefinition commonDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlaceholderBuilder.class));
        commonDefinition.setDefinition(commonFactory);
        commonDefinition.setKind(commonStrategy);
        module.declareDefinition(commonDefinition, new org.koin.core.definition.Options(false, false));

        NetworkAdapterFactory networkAdapterFactory = NetworkAdapterFactory.INSTANCE;
        org.koin.core.definition.Kind networkAdapterStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition networkAdapterDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(IHttpClientProvider2.class));
        networkAdapterDefinition.setDefinition(networkAdapterFactory);
        networkAdapterDefinition.setKind(networkAdapterStrategy);
        module.declareDefinition(networkAdapterDefinition, new org.koin.core.definition.Options(false, false));

        NetworkAdapterFactory2 networkAdapter2Factory = NetworkAdapterFactory2.INSTANCE;
        org.koin.core.definition.Kind networkAdapter2Strategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition networkAdapter2Definition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(IHttpAMLCookieJarProvider.class));
        networkAdapter2Definition.setDefinition(networkAdapter2Factory);
        networkAdapter2Definition.setKind(networkAdapter2Strategy);
        module.declareDefinition(networkAdapter2Definition, new org.koin.core.definition.Options(false, false));

        CommonAdapterFactory commonAdapterFactory = CommonAdapterFactory.INSTANCE;
        org.koin.core.definition.Kind commonAdapterStrategy = org.koin.core.definition.Kind.Single;
        // JobSubmitter comes from CommonAdapterFactory and is a lazy Single like the rest.
        org.koin.core.definition.BeanDefinition commonAdapterDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(JobSubmitter.class));
        commonAdapterDefinition.setDefinition(commonAdapterFactory);
        commonAdapterDefinition.setKind(commonAdapterStrategy);
        module.declareDefinition(commonAdapterDefinition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        // The cast is a no-op because the parameter already has that type. Returning Unit
        // satisfies Function1.
        defineCoreDependencies((org.koin.core.module.Module) module);
        return Unit.INSTANCE;
    }
}
