package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.database.PrimaryDbDataSource;

import j0.v.c.p_2;
import j0.v.d.l_2;

/**
 * Holds no state: create ignores both arguments and builds a new PrimaryDbDataSource on every
 * call.
 */
final class PrimaryDbDataSourceFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, PrimaryDbDataSource> {
    public static final PrimaryDbDataSourceFactory INSTANCE = new PrimaryDbDataSourceFactory();

    PrimaryDbDataSourceFactory() {
        super(2);
    }

    public final PrimaryDbDataSource create(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 it) {
        return new PrimaryDbDataSource();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Arguments of any other type throw ClassCastException at this cast.
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
