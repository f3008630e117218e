package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.SecondaryAuthTokenRepository;

import j0.v.c.p_2;
import j0.v.d.l_2;

/**
 * Holds no state: both arguments are ignored and every call returns a new
 * SecondaryAuthTokenRepository.
 */
final class SecondaryDbHelperFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, SecondaryAuthTokenRepository> {
    public static final SecondaryDbHelperFactory INSTANCE = new SecondaryDbHelperFactory();

    SecondaryDbHelperFactory() {
        super(2);
    }

    public final SecondaryAuthTokenRepository create(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 it) {
        return new SecondaryAuthTokenRepository();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Arguments of any other type throw ClassCastException at this cast.
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
