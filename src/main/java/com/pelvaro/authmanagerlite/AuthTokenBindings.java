/*
 * Registers auth-token services in a Koin module: invoking the shared INSTANCE with a Module runs
 * registerDefinitions, which declares seven bean definitions. Each definition pairs a lookup type,
 * an optional string qualifier and a producer lambda that calls a no-argument constructor. Two
 * definitions are Single, so the container keeps one instance of each, and the other five are
 * Factory and build a new object on every resolution. Three of the factories share the
 * TokenService type and differ only by their named qualifiers. Registration itself builds no
 * service objects; producers run only when the container resolves a type.
 */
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
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Stateless module-building function: it holds no fields, so all callers share INSTANCE.
 */
final class AuthTokenBindings extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final AuthTokenBindings INSTANCE = new AuthTokenBindings();

    /**
     * The arity of 1 passed to Lambda matches the single Module argument of invoke.
     */
    AuthTokenBindings() {
        super(1);
    }

    /**
     * Null-checks the receiver, then fills the module one definition at a time: build a
     * BeanDefinition, attach its producer, set Single or Factory, and hand it to
     * declareDefinition.
     */
    public final void registerDefinitions(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");

        org.koin.core.definition.DefinitionFactory kind = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Single;
        // Bound under OidcDbWriter, not under TrustedAppsTokenStore, so resolvers must request
        // OidcDbWriter; with Kind.Single they all receive the one TrustedAppsTokenStore built on
        // first request.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OidcDbWriter.class));
        definition.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new TrustedAppsTokenStore();
        });
        definition.setKind(strategy);
        // Options(false, false) means the bean is not created when the container starts and may
        // not override, so a second definition with the same type and no qualifier is rejected
        // rather than replacing this one.
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        // The qualifier is part of the lookup key. Without it, this definition and the next two
        // TokenService definitions would collide under Options(false, false), and a caller asking
        // for TokenService must name one of the three strings.
        org.koin.core.qualifier.StringQualifier qualifier = org.koin.core.qualifier.QualifierKt.named("primaryTokenAthenaNwkDataSourceName");
        org.koin.core.definition.DefinitionFactory kind2 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        // Factory kind: each resolution under this qualifier returns a new DSAuthTokenProvider, so
        // callers share no instance through the container.
        org.koin.core.definition.Kind strategy2 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(qualifier, null, Reflection.getOrCreateKotlinClass(TokenService.class));
        definition2.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new DSAuthTokenProvider();
        });
        definition2.setKind(strategy2);
        // mask 1: the first option is left at its default
        module.declareDefinition(definition2, new org.koin.core.definition.Options(false, false));

        // Same TokenService type as above; only this string selects the PrimaryOidcTokenHandler
        // producer.
        org.koin.core.qualifier.StringQualifier qualifier2 = org.koin.core.qualifier.QualifierKt.named("primaryTokenOidcNwkDataSourceName");
        org.koin.core.definition.DefinitionFactory kind3 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy3 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition<>(qualifier2, null, Reflection.getOrCreateKotlinClass(TokenService.class));
        definition3.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new PrimaryOidcTokenHandler();
        });
        definition3.setKind(strategy3);
        module.declareDefinition(definition3, new org.koin.core.definition.Options(false, false));

        // Third TokenService binding, selected by this qualifier, producing a new
        // DSAuthPrimaryIPCDataSource per resolution.
        org.koin.core.qualifier.StringQualifier qualifier3 = org.koin.core.qualifier.QualifierKt.named("primaryTokenIPCDataSourceName");
        org.koin.core.definition.DefinitionFactory kind4 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy4 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition4 = new org.koin.core.definition.BeanDefinition<>(qualifier3, null, Reflection.getOrCreateKotlinClass(TokenService.class));
        definition4.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new DSAuthPrimaryIPCDataSource();
        });
        definition4.setKind(strategy4);
        module.declareDefinition(definition4, new org.koin.core.definition.Options(false, false));

        org.koin.core.definition.DefinitionFactory kind5 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy5 = org.koin.core.definition.Kind.Factory;
        // Has no qualifier and is bound to its own class, so AuthCallbackUriParser is resolved
        // directly by type; Factory gives each caller a fresh parser.
        org.koin.core.definition.BeanDefinition definition5 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AuthCallbackUriParser.class));
        definition5.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new AuthCallbackUriParser();
        });
        definition5.setKind(strategy5);
        module.declareDefinition(definition5, new org.koin.core.definition.Options(false, false));

        org.koin.core.definition.DefinitionFactory kind6 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy6 = org.koin.core.definition.Kind.Single;
        // Single: every resolution of ICookieProviderHolder yields the same
        // CookieJarProviderWrapper, created on first request, so all users share one object.
        org.koin.core.definition.BeanDefinition definition6 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ICookieProviderHolder.class));
        definition6.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new CookieJarProviderWrapper();
        });
        definition6.setKind(strategy6);
        module.declareDefinition(definition6, new org.koin.core.definition.Options(false, false));

        org.koin.core.definition.DefinitionFactory kind7 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy7 = org.koin.core.definition.Kind.Factory;
        // ErrorCallback is served by WebLogoutImpl; as a Factory binding, each request for
        // ErrorCallback gets its own instance.
        org.koin.core.definition.BeanDefinition definition7 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ErrorCallback.class));
        definition7.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new WebLogoutImpl();
        });
        definition7.setKind(strategy7);
        module.declareDefinition(definition7, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        // The receiver is the only input; Unit.INSTANCE is returned once every registration call has
        // completed.
        registerDefinitions((org.koin.core.module.Module) module);
        return Unit.INSTANCE;
    }
}
