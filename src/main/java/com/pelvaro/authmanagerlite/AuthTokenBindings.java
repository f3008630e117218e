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

final class AuthTokenBindings extends Lambda implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final AuthTokenBindings INSTANCE = new AuthTokenBindings();

    AuthTokenBindings() {
        super(1);
    }

    public final void registerDefinitions(org.koin.core.module.Module receiver$0) {
        Intrinsics.d(receiver$0, "receiver$0");

        org.koin.core.definition.DefinitionFactory kind = org.koin.core.definition.DefinitionFactory.a;
        // Single here and for the cookie holder below; every other entry in this method uses
        // Factory.
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Single;
        // Registered under OidcDbWriter while the producer builds a TrustedAppsTokenStore, so
        // anything resolving the writer type receives that store.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(OidcDbWriter.class));
        definition.a((scope, parameters) -> {
            Intrinsics.d(scope, "receiver$0");
            Intrinsics.d(parameters, "it");
            return new TrustedAppsTokenStore();
        });
        definition.a(strategy);
        // The Single entries pass the two-argument options object; the Factory entries use the
        // four-argument form that carries the mask.
        receiver$0.a(definition, new org.koin.core.definition.Options(false, false));

        // These three TokenService entries differ only in their string qualifier, so each string
        // must match the name a lookup asks for exactly; two entries sharing one string could no
        // longer be told apart.
        org.koin.core.qualifier.StringQualifier qualifier = org.koin.core.qualifier.QualifierKt.a("primaryTokenAthenaNwkDataSourceName");
        org.koin.core.definition.DefinitionFactory kind2 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy2 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(qualifier, null, Reflection.a(TokenService.class));
        definition2.a((scope, parameters) -> {
            Intrinsics.d(scope, "receiver$0");
            Intrinsics.d(parameters, "it");
            return new DSAuthTokenProvider();
        });
        definition2.a(strategy2);
        // mask 1: the first option is left at its default
        receiver$0.a(definition2, new org.koin.core.definition.Options(false, false, 1, null));

        org.koin.core.qualifier.StringQualifier qualifier2 = org.koin.core.qualifier.QualifierKt.a("primaryTokenOidcNwkDataSourceName");
        org.koin.core.definition.DefinitionFactory kind3 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy3 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition<>(qualifier2, null, Reflection.a(TokenService.class));
        definition3.a((scope, parameters) -> {
            Intrinsics.d(scope, "receiver$0");
            Intrinsics.d(parameters, "it");
            return new PrimaryOidcTokenHandler();
        });
        definition3.a(strategy3);
        receiver$0.a(definition3, new org.koin.core.definition.Options(false, false, 1, null));

        org.koin.core.qualifier.StringQualifier qualifier3 = org.koin.core.qualifier.QualifierKt.a("primaryTokenIPCDataSourceName");
        org.koin.core.definition.DefinitionFactory kind4 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy4 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition4 = new org.koin.core.definition.BeanDefinition<>(qualifier3, null, Reflection.a(TokenService.class));
        definition4.a((scope, parameters) -> {
            Intrinsics.d(scope, "receiver$0");
            Intrinsics.d(parameters, "it");
            return new DSAuthPrimaryIPCDataSource();
        });
        definition4.a(strategy4);
        receiver$0.a(definition4, new org.koin.core.definition.Options(false, false, 1, null));

        org.koin.core.definition.DefinitionFactory kind5 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy5 = org.koin.core.definition.Kind.Factory;
        // The parser is registered under its own class with no qualifier, unlike the three
        // TokenService entries above.
        org.koin.core.definition.BeanDefinition definition5 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(AuthCallbackUriParser.class));
        definition5.a((scope, parameters) -> {
            Intrinsics.d(scope, "receiver$0");
            Intrinsics.d(parameters, "it");
            return new AuthCallbackUriParser();
        });
        definition5.a(strategy5);
        receiver$0.a(definition5, new org.koin.core.definition.Options(false, false, 1, null));

        org.koin.core.definition.DefinitionFactory kind6 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy6 = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition6 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(ICookieProviderHolder.class));
        definition6.a((scope, parameters) -> {
            Intrinsics.d(scope, "receiver$0");
            Intrinsics.d(parameters, "it");
            return new CookieJarProviderWrapper();
        });
        definition6.a(strategy6);
        receiver$0.a(definition6, new org.koin.core.definition.Options(false, false));

        org.koin.core.definition.DefinitionFactory kind7 = org.koin.core.definition.DefinitionFactory.a;
        org.koin.core.definition.Kind strategy7 = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition7 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(ErrorCallback.class));
        definition7.a((scope, parameters) -> {
            Intrinsics.d(scope, "receiver$0");
            Intrinsics.d(parameters, "it");
            return new WebLogoutImpl();
        });
        definition7.a(strategy7);
        receiver$0.a(definition7, new org.koin.core.definition.Options(false, false, 1, null));
    }

    @Override
    public Object invoke(Object o) {
        // The receiver is the only input; Unit.a is returned once every registration call has
        // completed.
        registerDefinitions((org.koin.core.module.Module) o);
        return Unit.a;
    }
}
