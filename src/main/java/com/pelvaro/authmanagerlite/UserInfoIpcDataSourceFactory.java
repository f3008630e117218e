package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.IpcUserInfoDataSource;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

final class UserInfoIpcDataSourceFactory extends l_2
        implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, IpcUserInfoDataSource> {
    public static final UserInfoIpcDataSourceFactory INSTANCE = new UserInfoIpcDataSourceFactory();
    
    UserInfoIpcDataSourceFactory() {
        super(2);
    }
    
    /**
     * Returns a new IpcUserInfoDataSource on every call. It is registered with kind Factory under
     * the "userInfoIpcDataSourceName" qualifier.
     */
    public final IpcUserInfoDataSource createIpcDataSource(u0.b.b.m.a_2 scope,
                                                           u0.b.b.j.a_2 parametersHolder) {
        k_2.d(scope, "receiver$0");
        k_2.d(parametersHolder, "it");
        return new IpcUserInfoDataSource();
    }

    @Override
    public IpcUserInfoDataSource invoke(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 parametersHolder) {
        return createIpcDataSource(scope, parametersHolder);
    }
}
