/*
 * Koin module builder that registers two named definitions. A database operation helper is bound
 * to IUserInfoDbOperationHelperImpl under userInfoDBHelperName, and a repository is bound to
 * IUserInfoRepository under userInfoRepositoryName. The helper is a Single, shared for the
 * lifetime of the Koin container, while the repository is a Factory, so each lookup yields a fresh
 * repository. Each definition is built in the same order: qualifier, factory singleton, kind, then
 * declaration on the module.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoRepository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Registers the user info database helper as a named single and the user info repository as a named factory.
 */
final class UserInfoRepositoryModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final UserInfoRepositoryModule INSTANCE = new UserInfoRepositoryModule();
    
    UserInfoRepositoryModule() {
        super(1);
    }
    
    public final void defineModule(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // Lookups must use this exact spelling, including the uppercase DB, to match this helper.
        org.koin.core.qualifier.StringQualifier userInfoDbHelperQualifier = org.koin.core.qualifier.QualifierKt.named("userInfoDBHelperName");
        UserInfoDbHelperFactory helperFactory = UserInfoDbHelperFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory definitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        // With the Single kind, UserInfoDbHelperFactory runs once and every resolution of this
        // name returns the same helper.
        org.koin.core.definition.Kind helperKind = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition helperDefinition = new org.koin.core.definition.BeanDefinition<>(userInfoDbHelperQualifier, null,
                Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class));
        helperDefinition.setDefinition(helperFactory);
        helperDefinition.setKind(helperKind);
        // Both Options flags are false, so the helper is built on first request and is not
        // declared as an override, unlike the data source definitions in UserInfoDataSourceModule.
        module.declareDefinition(helperDefinition, new org.koin.core.definition.Options(false, false));

        org.koin.core.qualifier.StringQualifier repositoryDbQualifier = org.koin.core.qualifier.QualifierKt.named("userInfoRepositoryName");
        UserInfoRepositoryFactory repositoryFactory = UserInfoRepositoryFactory.INSTANCE;
        org.koin.core.definition.DefinitionFactory repositoryDefinitions = org.koin.core.definition.DefinitionFactory.INSTANCE;
        org.koin.core.definition.Kind repositoryKind = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition repositoryDefinition = new org.koin.core.definition.BeanDefinition<>(repositoryDbQualifier, null,
                Reflection.getOrCreateKotlinClass(IUserInfoRepository.class));
        repositoryDefinition.setDefinition(repositoryFactory);
        repositoryDefinition.setKind(repositoryKind);
        module.declareDefinition(repositoryDefinition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        defineModule(module);
        return Unit.INSTANCE;
    }
}
