package com.pelvaro.authmanagerlite.sso;

import com.google.gson.Gson;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies the Gson instance SsoTokenStore uses for token JSON, by asking receiver$0 for the Gson
 * type; SsoTokenStore passes the other two arguments as null.
 */
public final class GsonDefinition extends Lambda<Gson> implements kotlin.jvm.functions.Function0<Gson> {
    final org.koin.core.scope.Scope receiver$0;
    final org.koin.core.qualifier.Qualifier receiver$1;
    final kotlin.jvm.functions.Function0 receiver$2;

    public GsonDefinition(org.koin.core.scope.Scope receiver$0, org.koin.core.qualifier.Qualifier receiver$1, kotlin.jvm.functions.Function0 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final Gson invoke() {
        org.koin.core.scope.Scope receiver$0 = this.receiver$0;
        org.koin.core.qualifier.Qualifier qualifier$iv = this.receiver$1;
        kotlin.jvm.functions.Function0 parameters$iv = this.receiver$2;
        return (Gson) receiver$0.get(Reflection.getOrCreateKotlinClass(Gson.class), qualifier$iv, parameters$iv);
    }
}
