package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDataSource;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Registers the database and IPC user info data sources as named factories.
 */
final class UserInfoDataSourceModule extends l_2
        implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final UserInfoDataSourceModule INSTANCE = new UserInfoDataSourceModule();
    
    UserInfoDataSourceModule() {
        super(1);
    }
    
    public final void defineModule(u0.b.b.i.a_2 module) {
        k_2.d(module, "receiver$0");
        // Both data sources register the same IUserInfoDataSource type. This qualifier string is
        // the only thing that tells them apart, so it must match the name used to resolve the
        // database source.
        u0.b.b.k.c_2 userInfoDbSourceQualifier = u0.b.b.k.b_2.a("userInfoDbDataSourceName");
        UserInfoDbDataSourceFactory dbFactory = UserInfoDbDataSourceFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 dbKind = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 dbDefinition = new u0.b.b.e.b_2<>(userInfoDbSourceQualifier, null,
                u_2.a(IUserInfoDataSource.class));
        dbDefinition.a(dbFactory);
        dbDefinition.a(dbKind);
        module.a(dbDefinition, new u0.b.b.e.e_2(false, true, 1, null));

        // Must stay different from "userInfoDbDataSourceName". Reusing one name would give two
        // definitions with the same type and qualifier.
        u0.b.b.k.c_2 userInfoIpcDataSourceName = u0.b.b.k.b_2.a("userInfoIpcDataSourceName");
        UserInfoIpcDataSourceFactory ipcFactory = UserInfoIpcDataSourceFactory.INSTANCE;
        u0.b.b.e.c_2 ipcDefinitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 ipcKind = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 ipcDefinition = new u0.b.b.e.b_2<>(userInfoIpcDataSourceName, null,
                u_2.a(IUserInfoDataSource.class));
        ipcDefinition.a(ipcFactory);
        ipcDefinition.a(ipcKind);
        module.a(ipcDefinition, new u0.b.b.e.e_2(false, true, 1, null));
    }

    @Override
    public q_2 invoke(u0.b.b.i.a_2 module) {
        defineModule(module);
        return q_2.a;
    }
}
