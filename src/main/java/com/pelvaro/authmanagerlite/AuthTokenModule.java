/*
 * Fills a Koin module with five unqualified definitions, using the same build, attach, set kind
 * and declare sequence for each. SessionCallback, CustomTabUrlHelper and TokenJobScheduler are
 * Single, so one instance is made on the first lookup and then shared. RefreshTokenRepository and
 * AppStateChecker are Factory, so each lookup runs the factory again. The factories are the shared
 * INSTANCE objects of CustomTabAuthFactory, CustomTabControllerFactory, SsoManagerFactory,
 * DataRepositoryFactory and TokenProviderFactory. invoke only forwards to configure.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.SessionCallback;
import com.pelvaro.authmanagerlite.customtab.CustomTabUrlHelper;
import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the custom tab and SSO singletons and the repository and app state factories. */
final class AuthTokenModule extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final AuthTokenModule INSTANCE = new AuthTokenModule();

    AuthTokenModule()
    {
        // Arity 1, matching the Module parameter of invoke.
        super(1);
    }

    public final void configure(org.koin.core.module.Module module)
    {
        // Runs first, so a null module throws before anything is declared.
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        CustomTabAuthFactory customTabAuthFactory = CustomTabAuthFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Single;
        // Keyed by the SessionCallback contract, not by CustomTabAuthLauncher, so lookups must ask
        // for the contract type.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SessionCallback.class));
        // The factory and the kind are set before the definition is passed to module.
        definition.setDefinition(customTabAuthFactory);
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        CustomTabControllerFactory customTabControllerFactory = CustomTabControllerFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        kind = org.koin.core.definition.Kind.Single;
        definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CustomTabUrlHelper.class));
        definition.setDefinition(customTabControllerFactory);
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        SsoManagerFactory ssoManagerFactory = SsoManagerFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        kind = org.koin.core.definition.Kind.Single;
        // One TokenJobScheduler is shared across the container, because the kind below is Single.
        definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TokenJobScheduler.class));
        definition.setDefinition(ssoManagerFactory);
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        DataRepositoryFactory dataRepositoryFactory = DataRepositoryFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        // Factory kind means two lookups of RefreshTokenRepository yield two separate objects,
        // unlike the three Single entries above.
        kind = org.koin.core.definition.Kind.Factory;
        definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class));
        definition.setDefinition(dataRepositoryFactory);
        definition.setKind(kind);
        // Options built through the default-argument constructor
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        TokenProviderFactory tokenProviderFactory = TokenProviderFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        kind = org.koin.core.definition.Kind.Factory;
        // Keyed by AppStateChecker while TokenProviderFactory returns AndroidAppStateChecker, so
        // lookups name only the checker type.
        definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AppStateChecker.class));
        definition.setDefinition(tokenProviderFactory);
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module)
    {
        // Any argument that is not a org.koin.core.module.Module raises ClassCastException here.
        this.configure((org.koin.core.module.Module)module);
        // Unit.INSTANCE satisfies the Function1 return type, because all of configure's work is
        // done as side effects on the module.
        return Unit.INSTANCE;
    }
}
