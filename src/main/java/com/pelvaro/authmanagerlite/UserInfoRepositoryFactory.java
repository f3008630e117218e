/*
 * Koin definition lambda that builds a UserInfoRepository. UserInfoRepositoryModule registers
 * INSTANCE as a Factory named userInfoRepositoryName and bound to IUserInfoRepository, so each
 * lookup gets a new repository.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.UserInfoRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserInfoRepositoryFactory extends Lambda<UserInfoRepository> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserInfoRepository> {
    public static final UserInfoRepositoryFactory INSTANCE = new UserInfoRepositoryFactory();
    
    UserInfoRepositoryFactory() {
        super(2);
    }
    
    public final UserInfoRepository createRepository(org.koin.core.scope.Scope scope,
                                                     org.koin.core.parameter.DefinitionParameters parametersHolder) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parametersHolder, "it");
        // The arguments are only null-checked. The repository is built without constructor
        // arguments, so it receives nothing from this scope or from the definition parameters.
        return new UserInfoRepository();
    }

    @Override
    public UserInfoRepository invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parametersHolder) {
        return createRepository(scope, parametersHolder);
    }
}
