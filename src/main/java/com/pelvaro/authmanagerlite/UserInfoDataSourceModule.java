/*
 * Koin module builder that binds two implementations of IUserInfoDataSource: a database source
 * under the qualifier userInfoDbDataSourceName and an IPC source under userInfoIpcDataSourceName.
 * Both share one type, so the qualifier name selects the implementation at lookup time. Both are
 * Factory kinds, so each lookup builds a new instance through the matching factory singleton.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDataSource;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Registers the database and IPC user info data sources as named factories.
 */
final class UserInfoDataSourceModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final UserInfoDataSourceModule INSTANCE = new UserInfoDataSourceModule();
    
    UserInfoDataSourceModule() {
        super(1);
    }
    
    public final void defineModule(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // Lookup sites must pass exactly this string to get the database source.
        org.koin.core.qualifier.StringQualifier userInfoDbSourceQualifier = org.koin.core.qualifier.QualifierKt.named("userInfoDbDataSourceName");
        UserInfoDbDataSourceFactory dbFactory = UserInfoDbDataSourceFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        // With the Factory kind, Koin calls UserInfoDbDataSourceFactory on every resolution and
        // keeps no instance.
        org.koin.core.definition.Kind dbKind = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition dbDefinition = new org.koin.core.definition.BeanDefinition<>(userInfoDbSourceQualifier, null,
                Reflection.getOrCreateKotlinClass(IUserInfoDataSource.class));
        dbDefinition.setDefinition(dbFactory);
        dbDefinition.setKind(dbKind);
        // The second Options flag, override, is true, so this definition may replace an earlier
        // binding with the same type and name. The first flag, create-at-start, stays false.
        module.declareDefinition(dbDefinition, new org.koin.core.definition.Options(false, true));

        org.koin.core.qualifier.StringQualifier userInfoIpcDataSourceName = org.koin.core.qualifier.QualifierKt.named("userInfoIpcDataSourceName");
        UserInfoIpcDataSourceFactory ipcFactory = UserInfoIpcDataSourceFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory ipcDefinitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind ipcKind = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition ipcDefinition = new org.koin.core.definition.BeanDefinition<>(userInfoIpcDataSourceName, null,
                Reflection.getOrCreateKotlinClass(IUserInfoDataSource.class));
        ipcDefinition.setDefinition(ipcFactory);
        ipcDefinition.setKind(ipcKind);
        // Uses the same flags as the database definition.
        module.declareDefinition(ipcDefinition, new org.koin.core.definition.Options(false, true));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        defineModule(module);
        return Unit.INSTANCE;
    }
}
