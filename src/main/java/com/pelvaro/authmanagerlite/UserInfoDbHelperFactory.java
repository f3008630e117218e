/*
 * Koin definition lambda that builds a UserInfoDbOperationHelper. UserInfoRepositoryModule
 * registers INSTANCE as a Single named userInfoDBHelperName and bound to
 * IUserInfoDbOperationHelperImpl, so Koin keeps the first helper it builds.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.UserInfoDbOperationHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserInfoDbHelperFactory extends Lambda<UserInfoDbOperationHelper> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserInfoDbOperationHelper> {
    public static final UserInfoDbHelperFactory INSTANCE = new UserInfoDbHelperFactory();
    
    UserInfoDbHelperFactory() {
        // The arity of 2 reflects the scope and parameter arguments.
        super(2);
    }
    
    public final UserInfoDbOperationHelper createDbHelper(org.koin.core.scope.Scope scope,
                                                          org.koin.core.parameter.DefinitionParameters parametersHolder) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parametersHolder, "it");
        // Scope and parameters are only null-checked and never passed on; the helper is built
        // without constructor arguments.
        return new UserInfoDbOperationHelper();
    }

    @Override
    public UserInfoDbOperationHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parametersHolder) {
        return createDbHelper(scope, parametersHolder);
    }
}
