package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.UserInfoDbSource;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

final class UserInfoDbDataSourceFactory extends l_2
        implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, UserInfoDbSource> {
    public static final UserInfoDbDataSourceFactory INSTANCE = new UserInfoDbDataSourceFactory();
    
    UserInfoDbDataSourceFactory() {
        super(2);
    }
    
    /**
     * Returns a new UserInfoDbSource on every call. It is registered with kind Factory under the
     * "userInfoDbDataSourceName" qualifier.
     */
    public final UserInfoDbSource createDbDataSource(u0.b.b.m.a_2 scope,
                                                     u0.b.b.j.a_2 parametersHolder) {
        k_2.d(scope, "receiver$0");
        k_2.d(parametersHolder, "it");
        return new UserInfoDbSource();
    }

    @Override
    public UserInfoDbSource invoke(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 parametersHolder) {
        return createDbDataSource(scope, parametersHolder);
    }
}
