/*
 * Fills a Koin module with three singleton definitions, each keyed by a type with no qualifier:
 * TokenRequester served by TokenStoreFactory, TokenFetcher by TokenServiceFactory, and
 * AuthTypeResolver by TokenHelperFactory. configure repeats the same steps for each entry: it
 * builds a BeanDefinition for the key type, attaches the factory's shared INSTANCE, marks it
 * Single and declares it. invoke is the Function1 entry point, and it only delegates to configure.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequester;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the auth token contract implementations as singletons. */
final class AuthContractModule extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final AuthContractModule INSTANCE = new AuthContractModule();

    AuthContractModule()
    {
        // Arity 1 for the Kotlin Lambda base, matching the single Module argument of invoke.
        super(1);
    }

    public final void configure(org.koin.core.module.Module module)
    {
        // A null module fails here, before any definition is declared, so nothing is left half
        // registered.
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        TokenStoreFactory tokenStoreFactory = TokenStoreFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Single;
        // Null qualifier and null scope name, so this entry is found by the TokenRequester type
        // alone.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TokenRequester.class));
        // The factory and the kind are set before the definition is passed to module.
        definition.setDefinition(tokenStoreFactory);
        definition.setKind(kind);
        // Both option flags are false, the same defaults a plain Koin declaration gets.
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        TokenServiceFactory tokenServiceFactory = TokenServiceFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        kind = org.koin.core.definition.Kind.Single;
        definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TokenFetcher.class));
        definition.setDefinition(tokenServiceFactory);
        // As a Single, Koin calls TokenServiceFactory once and hands the same
        // PrimaryTokenRepository to each later lookup of TokenFetcher.
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        TokenHelperFactory tokenHelperFactory = TokenHelperFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        kind = org.koin.core.definition.Kind.Single;
        definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AuthTypeResolver.class));
        definition.setDefinition(tokenHelperFactory);
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module)
    {
        // Any argument that is not a org.koin.core.module.Module raises ClassCastException.
        this.configure((org.koin.core.module.Module)module);
        return Unit.INSTANCE;
    }
}
