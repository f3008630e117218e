package com.pelvaro.authmanagerlite;

import com.google.gson.Gson;

import j0.v.c.p_2;
import j0.v.d.l_2;

/**
 * Each call returns a fresh default Gson; both arguments are ignored.
 */
final class GsonFactory extends l_2 implements p_2<u0.b.b.m.a_2, u0.b.b.j.a_2, Gson> {
    public static final GsonFactory INSTANCE = new GsonFactory();

    GsonFactory() {
        super(2);
    }

    public final Gson create(u0.b.b.m.a_2 scope, u0.b.b.j.a_2 it) {
        return new Gson();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Wrong argument types throw ClassCastException.
        return create((u0.b.b.m.a_2) o, (u0.b.b.j.a_2) o1);
    }
}
