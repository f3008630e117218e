/*
 * Koin definition lambda that builds a UserInfoDbSource. UserInfoDataSourceModule registers
 * INSTANCE as a Factory under userInfoDbDataSourceName, so it runs on each lookup.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.UserInfoDbSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserInfoDbDataSourceFactory extends Lambda<UserInfoDbSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UserInfoDbSource> {
    public static final UserInfoDbDataSourceFactory INSTANCE = new UserInfoDbDataSourceFactory();
    
    UserInfoDbDataSourceFactory() {
        // The arity of 2 matches the Function2 interface, which takes a scope and parameters.
        super(2);
    }
    
    public final UserInfoDbSource createDbDataSource(org.koin.core.scope.Scope scope,
                                                     org.koin.core.parameter.DefinitionParameters parametersHolder) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parametersHolder, "it");
        // Both arguments are only null-checked. The source is built with no constructor arguments,
        // so nothing from the scope or the parameters reaches it.
        return new UserInfoDbSource();
    }

    @Override
    public UserInfoDbSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parametersHolder) {
        return createDbDataSource(scope, parametersHolder);
    }
}
