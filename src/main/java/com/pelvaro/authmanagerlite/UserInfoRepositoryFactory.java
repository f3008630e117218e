package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.UserInfoRepository;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

final class UserInfoRepositoryFactory extends l_2
        implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, UserInfoRepository> {
    public static final UserInfoRepositoryFactory INSTANCE = new UserInfoRepositoryFactory();
    
    UserInfoRepositoryFactory() {
        super(2);
    }
    
    /**
     * Returns a new UserInfoRepository per call. It is registered with kind Factory as
     * IUserInfoRepository under "userInfoRepositoryName".
     */
    public final UserInfoRepository createRepository(u0.b.b.m.a_2 scope,
                                                     u0.b.b.j.a_2 parametersHolder) {
        k_2.d(scope, "receiver$0");
        k_2.d(parametersHolder, "it");
        return new UserInfoRepository();
    }

    @Override
    public UserInfoRepository invoke(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 parametersHolder) {
        return createRepository(scope, parametersHolder);
    }
}
