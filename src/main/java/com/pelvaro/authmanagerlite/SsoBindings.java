package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.logging.LogcatLogger;
import com.pelvaro.authmanagerlite.crypto.CryptoProvider;
import com.pelvaro.authmanagerlite.sso.AppCertHashGenerator;
import com.pelvaro.authmanagerlite.sso.DbUtils;
import com.pelvaro.authmanagerlite.sso.TrustedAppChecker;
import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Each producer lambda only passes the scope and parameters to k_2.d and builds its object with a
 * no-argument constructor.
 */
final class SsoBindings extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final SsoBindings INSTANCE = new SsoBindings();

    SsoBindings() {
        super(1);
    }

    /**
     * All six entries use the Single strategy and a null qualifier, so the target class alone
     * identifies each; a second entry for one of these types would need a qualifier to separate
     * it.
     */
    public final void registerDefinitions(u0.b.b.i.a_2 receiver$0) {
        k_2.d(receiver$0, "receiver$0");

        u0.b.b.e.c_2 kind = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(DbUtils.class));
        definition.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new DbUtils();
        });
        definition.a(strategy);
        // DbUtils is the only entry whose first option flag is true; every other entry here passes
        // (false, true).
        receiver$0.a(definition, new u0.b.b.e.e_2(true, true));

        u0.b.b.e.c_2 kind2 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy2 = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition2 = new u0.b.b.e.b_2<>(null, null, u_2.a(CryptoProvider.class));
        definition2.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new CryptoProvider();
        });
        definition2.a(strategy2);
        receiver$0.a(definition2, new u0.b.b.e.e_2(false, true));

        u0.b.b.e.c_2 kind3 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy3 = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition3 = new u0.b.b.e.b_2<>(null, null, u_2.a(TrustedAppChecker.class));
        definition3.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new TrustedAppChecker();
        });
        definition3.a(strategy3);
        receiver$0.a(definition3, new u0.b.b.e.e_2(false, true));

        u0.b.b.e.c_2 kind4 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy4 = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition4 = new u0.b.b.e.b_2<>(null, null, u_2.a(AndroidVersionChecks.class));
        definition4.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new AndroidVersionChecks();
        });
        definition4.a(strategy4);
        receiver$0.a(definition4, new u0.b.b.e.e_2(false, true));

        u0.b.b.e.c_2 kind5 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy5 = u0.b.b.e.d_2.Single;
        // ILogger is produced as a LogcatLogger, the only entry here whose registered type differs
        // from the class it builds.
        u0.b.b.e.b_2 definition5 = new u0.b.b.e.b_2<>(null, null, u_2.a(ILogger.class));
        definition5.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new LogcatLogger();
        });
        definition5.a(strategy5);
        receiver$0.a(definition5, new u0.b.b.e.e_2(false, true));

        u0.b.b.e.c_2 kind6 = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 strategy6 = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition6 = new u0.b.b.e.b_2<>(null, null, u_2.a(AppCertHashGenerator.class));
        definition6.a((scope, parameters) -> {
            k_2.d(scope, "receiver$0");
            k_2.d(parameters, "it");
            return new AppCertHashGenerator();
        });
        definition6.a(strategy6);
        receiver$0.a(definition6, new u0.b.b.e.e_2(false, true));
    }

    @Override
    public Object invoke(Object o) {
        registerDefinitions((u0.b.b.i.a_2) o);
        return q_2.a;
    }
}
