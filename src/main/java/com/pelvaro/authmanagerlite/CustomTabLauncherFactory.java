package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabsHelper;

import j0.v.c.p_2;
import j0.v.d.l_2;

/**
 * Holds no state; it ignores both arguments and returns a new CustomTabsHelper on every call.
 */
final class CustomTabLauncherFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, CustomTabsHelper> {
    public static final CustomTabLauncherFactory INSTANCE = new CustomTabLauncherFactory();

    CustomTabLauncherFactory() {
        super(2);
    }

    public final CustomTabsHelper create(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 it) {
        return new CustomTabsHelper();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Other argument types throw ClassCastException.
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
