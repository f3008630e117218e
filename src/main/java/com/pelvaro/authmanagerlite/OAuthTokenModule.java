/*
 * Declares three Factory definitions in a Koin module that share the TokenDataSource key type and
 * differ only by their string qualifier. The network name is backed by DataModelFactory, the
 * database name by OAuthTokenDbFactory and the IPC name by OAuthTokenIpcFactory. Callers pick a
 * source by asking for TokenDataSource with one of these names. configure reuses the qualifier,
 * kind and definition variables for each entry, and invoke only forwards to configure.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the network, database and IPC OAuth token data sources as named factories. */
final class OAuthTokenModule extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final OAuthTokenModule INSTANCE = new OAuthTokenModule();

    OAuthTokenModule()
    {
        super(1);
    }

    public final void configure(org.koin.core.module.Module module)
    {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // The qualifier is what keeps the three TokenDataSource entries apart; without it, all
        // three would share one key.
        org.koin.core.qualifier.StringQualifier qualifier = org.koin.core.qualifier.QualifierKt.named("oAuthTokenNetworkDataSourceName");
        DataModelFactory networkFactory = DataModelFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        // Factory kind means each lookup runs the factory again rather than caching the first
        // source.
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(qualifier, null, Reflection.getOrCreateKotlinClass(TokenDataSource.class));
        // The factory and the kind are set before the definition is passed to module.
        definition.setDefinition(networkFactory);
        definition.setKind(kind);
        // Options built through the default-argument constructor
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        // Reassigned before the next BeanDefinition is built, because each definition takes its
        // qualifier at construction; building the definition first would reuse the network name.
        qualifier = org.koin.core.qualifier.QualifierKt.named("oAuthTokenDbDataSourceName");
        OAuthTokenDbFactory dbFactory = OAuthTokenDbFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        kind = org.koin.core.definition.Kind.Factory;
        definition = new org.koin.core.definition.BeanDefinition<>(qualifier, null, Reflection.getOrCreateKotlinClass(TokenDataSource.class));
        definition.setDefinition(dbFactory);
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));

        qualifier = org.koin.core.qualifier.QualifierKt.named("oAuthTokenIPCDataSourceName");
        OAuthTokenIpcFactory ipcFactory = OAuthTokenIpcFactory.INSTANCE;
        definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        kind = org.koin.core.definition.Kind.Factory;
        // Same key type as the two entries above, so only the IPC qualifier tells them apart.
        definition = new org.koin.core.definition.BeanDefinition<>(qualifier, null, Reflection.getOrCreateKotlinClass(TokenDataSource.class));
        definition.setDefinition(ipcFactory);
        definition.setKind(kind);
        module.declareDefinition(definition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module)
    {
        // Any argument that is not a org.koin.core.module.Module raises ClassCastException here.
        this.configure((org.koin.core.module.Module)module);
        // Unit.INSTANCE fills the Function1 return type.
        return Unit.INSTANCE;
    }
}
