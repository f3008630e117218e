package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabActivityHelper;
import com.pelvaro.authmanagerlite.customtab.CustomTabsHelper;

import j0.q_2;
import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Declares the two custom-tab helper definitions; neither one is qualified.
 */
final class CustomTabModule extends l_2 implements j0.v.c.l_2<u0.b.b.i.a_2, q_2> {
    public static final CustomTabModule INSTANCE = new CustomTabModule();

    CustomTabModule() {
        super(1);
    }

    public final void defineCustomTabDependencies(u0.b.b.i.a_2 module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        CustomTabLauncherFactory customTabLauncherFactory = CustomTabLauncherFactory.INSTANCE;
        // CustomTabsHelper is of kind Factory, while CustomTabActivityHelper below is Single.
        u0.b.b.e.d_2 factory = u0.b.b.e.d_2.Factory;
        u0.b.b.e.b_2 customTabLauncherDefinition =
                new u0.b.b.e.b_2<>(null, null, u_2.a(CustomTabsHelper.class));
        customTabLauncherDefinition.a(customTabLauncherFactory);
        customTabLauncherDefinition.a(factory);
        // The four-argument options form matches the Factory kind, as for PostTokenUtils in
        // CoreModule.
        module.a(customTabLauncherDefinition, new u0.b.b.e.e_2(false, false, 1, null));

        CustomTabSessionFactory customTabSessionFactory = CustomTabSessionFactory.INSTANCE;
        u0.b.b.e.d_2 customTabSessionStrategy = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 customTabSessionDefinition =
                new u0.b.b.e.b_2<>(null, null, u_2.a(CustomTabActivityHelper.class));
        customTabSessionDefinition.a(customTabSessionFactory);
        customTabSessionDefinition.a(customTabSessionStrategy);
        module.a(customTabSessionDefinition, new u0.b.b.e.e_2(false, false));
    }

    @Override
    public Object invoke(Object o) {
        // Other argument types throw ClassCastException before anything is declared.
        defineCustomTabDependencies((u0.b.b.i.a_2) o);
        return q_2.a;
    }
}
