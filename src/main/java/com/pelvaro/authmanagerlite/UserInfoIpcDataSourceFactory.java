/*
 * Koin definition lambda that builds an IpcUserInfoDataSource. UserInfoDataSourceModule registers
 * INSTANCE as a Factory under userInfoIpcDataSourceName, so each lookup with that name gets a new
 * instance.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.IpcUserInfoDataSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserInfoIpcDataSourceFactory extends Lambda<IpcUserInfoDataSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IpcUserInfoDataSource> {
    public static final UserInfoIpcDataSourceFactory INSTANCE = new UserInfoIpcDataSourceFactory();
    
    UserInfoIpcDataSourceFactory() {
        // The arity of 2 gives one slot for each Function2 argument.
        super(2);
    }
    
    public final IpcUserInfoDataSource createIpcDataSource(org.koin.core.scope.Scope scope,
                                                           org.koin.core.parameter.DefinitionParameters parametersHolder) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parametersHolder, "it");
        // Nothing from the scope or the parameters is used beyond the null checks; the data source
        // is constructed without arguments.
        return new IpcUserInfoDataSource();
    }

    @Override
    public IpcUserInfoDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parametersHolder) {
        return createIpcDataSource(scope, parametersHolder);
    }
}
