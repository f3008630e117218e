package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;

import j0.v.c.p_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

// Instances of this class do NOT maintain state.
final class CommonFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, PlaceholderBuilder> {

    public static final CommonFactory INSTANCE = new CommonFactory();

    CommonFactory() {
        super(2);
    }

    /**
     * Creates a new PlaceholderBuilder on every call with no constructor arguments, so no two
     * callers receive the same object from here.
     */
    @Override
    public PlaceholderBuilder invoke(u0.b.b.m.a_2 createCommonHelper, u0.b.b.j.a_2 params) {
        k_2.d(createCommonHelper, "receiver$0");
        k_2.d(params, "it");
        return new PlaceholderBuilder();
    }
}
