package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbHelper;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoRepository;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Registers the user info database helper as a named single and the user info repository as a named factory.
 */
final class UserInfoRepositoryModule extends l_2
        implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final UserInfoRepositoryModule INSTANCE = new UserInfoRepositoryModule();
    
    UserInfoRepositoryModule() {
        super(1);
    }
    
    public final void defineModule(u0.b.b.i.a_2 module) {
        k_2.d(module, "receiver$0");
        // This qualifier writes "DB" in capitals, unlike the other names. The string must match
        // exactly wherever the helper is resolved.
        u0.b.b.k.c_2 userInfoDbHelperQualifier = u0.b.b.k.b_2.a("userInfoDBHelperName");
        UserInfoDbHelperFactory helperFactory = UserInfoDbHelperFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        // The helper is Single while the repository below is Factory. Changing either kind changes
        // how many instances exist.
        u0.b.b.e.d_2 helperKind = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 helperDefinition = new u0.b.b.e.b_2<>(userInfoDbHelperQualifier, null,
                u_2.a(IUserInfoDbHelper.class));
        helperDefinition.a(helperFactory);
        helperDefinition.a(helperKind);
        module.a(helperDefinition, new u0.b.b.e.e_2(false, false));

        // The repository is registered as IUserInfoRepository, not as its concrete class. It is
        // resolved by that type plus this name.
        u0.b.b.k.c_2 repositoryDbQualifier = u0.b.b.k.b_2.a("userInfoRepositoryName");
        UserInfoRepositoryFactory repositoryFactory = UserInfoRepositoryFactory.INSTANCE;
        u0.b.b.e.c_2 repositoryDefinitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 repositoryKind = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 repositoryDefinition = new u0.b.b.e.b_2<>(repositoryDbQualifier, null,
                u_2.a(IUserInfoRepository.class));
        repositoryDefinition.a(repositoryFactory);
        repositoryDefinition.a(repositoryKind);
        module.a(repositoryDefinition, new u0.b.b.e.e_2(false, false, 1, null));
    }

    @Override
    public q_2 invoke(u0.b.b.i.a_2 module) {
        defineModule(module);
        return q_2.a;
    }
}
