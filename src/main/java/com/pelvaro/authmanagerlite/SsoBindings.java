/*
 * Registers six SSO-related services on a Koin module as Single definitions when the shared
 * INSTANCE is invoked with the module; each is bound under its own type with no qualifier. Every
 * definition permits override, so each can take the place of an earlier binding of the same type
 * instead of failing registration. Only the DbUtils binding is marked to be created when the
 * container starts; the rest are built on first resolution and then reused.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.logging.LogcatLogger;
import com.pelvaro.authmanagerlite.crypto.CryptoProvider;
import com.pelvaro.authmanagerlite.sso.AppCertHashGenerator;
import com.pelvaro.authmanagerlite.sso.DbUtils;
import com.pelvaro.authmanagerlite.sso.TrustedAppChecker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Each producer lambda only passes the scope and parameters to Intrinsics.checkParameterIsNotNull and builds its object with a
 * no-argument constructor.
 */
final class SsoBindings extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    /**
     * Shared instance; the class keeps no fields.
     */
    public static final SsoBindings INSTANCE = new SsoBindings();

    /**
     * The arity of 1 given to Lambda matches invoke's single Module argument.
     */
    SsoBindings() {
        super(1);
    }

    /**
     * Rejects a null module, then declares the definitions one after another, each with its
     * producer and Single kind set before it is added.
     */
    public final void registerDefinitions(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");

        org.koin.core.definition.DefinitionFactory kind = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy = org.koin.core.definition.Kind.Single;
        // Single kind means one DbUtils per container, shared by every resolver.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DbUtils.class));
        definition.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new DbUtils();
        });
        definition.setKind(strategy);
        // Options(true, true): DbUtils is created eagerly when the container starts rather than on
        // first request, so a failing constructor shows up at startup. The second flag lets it
        // replace an existing DbUtils definition instead of raising an override error.
        module.declareDefinition(definition, new org.koin.core.definition.Options(true, true));

        org.koin.core.definition.DefinitionFactory kind2 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy2 = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CryptoProvider.class));
        definition2.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new CryptoProvider();
        });
        definition2.setKind(strategy2);
        // Options(false, true): the bean is built lazily on first resolution and then reused, and
        // override is still allowed, so an existing CryptoProvider binding is replaced rather than
        // causing an error.
        module.declareDefinition(definition2, new org.koin.core.definition.Options(false, true));

        org.koin.core.definition.DefinitionFactory kind3 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy3 = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TrustedAppChecker.class));
        definition3.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new TrustedAppChecker();
        });
        definition3.setKind(strategy3);
        // TrustedAppChecker follows the same lazy, single-instance, overridable pattern as
        // CryptoProvider.
        module.declareDefinition(definition3, new org.koin.core.definition.Options(false, true));

        org.koin.core.definition.DefinitionFactory kind4 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy4 = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition4 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AndroidVersionChecks.class));
        definition4.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new AndroidVersionChecks();
        });
        definition4.setKind(strategy4);
        // Same options again: one AndroidVersionChecks, created on first request.
        module.declareDefinition(definition4, new org.koin.core.definition.Options(false, true));

        org.koin.core.definition.DefinitionFactory kind5 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy5 = org.koin.core.definition.Kind.Single;
        // Bound under the ILogger interface with LogcatLogger as the implementation, so resolvers
        // ask for ILogger and all share one logger; requesting LogcatLogger by its own class finds
        // no definition here.
        org.koin.core.definition.BeanDefinition definition5 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ILogger.class));
        definition5.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new LogcatLogger();
        });
        definition5.setKind(strategy5);
        // The override flag lets this LogcatLogger binding take the place of an ILogger definition
        // already declared, instead of raising an override error.
        module.declareDefinition(definition5, new org.koin.core.definition.Options(false, true));

        org.koin.core.definition.DefinitionFactory kind6 = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind strategy6 = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition definition6 = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AppCertHashGenerator.class));
        definition6.setDefinition((scope, parameters) -> {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            return new AppCertHashGenerator();
        });
        definition6.setKind(strategy6);
        // Last Single binding; like the others, AppCertHashGenerator is built lazily and reused.
        module.declareDefinition(definition6, new org.koin.core.definition.Options(false, true));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        // Returns Unit once all six definitions are declared; an exception from any declaration
        // leaves the earlier ones already added to the module.
        registerDefinitions((org.koin.core.module.Module) module);
        return Unit.INSTANCE;
    }
}
