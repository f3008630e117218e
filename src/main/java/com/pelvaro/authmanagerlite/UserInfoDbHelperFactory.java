package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.datasource.UserInfoDbOperationHelper;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

final class UserInfoDbHelperFactory extends l_2
        implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, UserInfoDbOperationHelper> {
    public static final UserInfoDbHelperFactory INSTANCE = new UserInfoDbHelperFactory();
    
    UserInfoDbHelperFactory() {
        super(2);
    }
    
    /**
     * Returns a new UserInfoDbOperationHelper per call. It is registered with kind Single, so that
     * registration decides how often this runs.
     */
    public final UserInfoDbOperationHelper createDbHelper(u0.b.b.m.a_2 scope,
                                                          u0.b.b.j.a_2 parametersHolder) {
        k_2.d(scope, "receiver$0");
        k_2.d(parametersHolder, "it");
        return new UserInfoDbOperationHelper();
    }

    @Override
    public UserInfoDbOperationHelper invoke(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 parametersHolder) {
        return createDbHelper(scope, parametersHolder);
    }
}
