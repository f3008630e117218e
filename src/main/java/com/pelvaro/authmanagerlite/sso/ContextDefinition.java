package com.pelvaro.authmanagerlite.sso;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies SsoTokenStore's Context by asking receiver$0 for the Context type, passing receiver$1
 * and receiver$2 unchanged; SsoTokenStore passes both as null.
 */
public final class ContextDefinition extends Lambda<Context> implements kotlin.jvm.functions.Function0<Context> {
    final org.koin.core.scope.Scope receiver$0;
    final org.koin.core.qualifier.Qualifier receiver$1;
    final kotlin.jvm.functions.Function0 receiver$2;

    public ContextDefinition(org.koin.core.scope.Scope receiver$0, org.koin.core.qualifier.Qualifier receiver$1, kotlin.jvm.functions.Function0 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final Context invoke() {
        org.koin.core.scope.Scope receiver$0 = this.receiver$0;
        org.koin.core.qualifier.Qualifier qualifier$iv = this.receiver$1;
        kotlin.jvm.functions.Function0 parameters$iv = this.receiver$2;
        return (Context) receiver$0.get(Reflection.getOrCreateKotlinClass(Context.class), qualifier$iv, parameters$iv);
    }
}
