package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies SsoTokenStore's ILogger by asking receiver$0 for the ILogger type, passing receiver$1
 * and receiver$2 unchanged; SsoTokenStore passes both as null.
 */
public final class LoggerDefinition extends Lambda<ILogger> implements kotlin.jvm.functions.Function0<ILogger> {
    final org.koin.core.scope.Scope receiver$0;
    final org.koin.core.qualifier.Qualifier receiver$1;
    final kotlin.jvm.functions.Function0 receiver$2;

    public LoggerDefinition(org.koin.core.scope.Scope receiver$0, org.koin.core.qualifier.Qualifier receiver$1, kotlin.jvm.functions.Function0 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final ILogger invoke() {
        org.koin.core.scope.Scope receiver$0 = this.receiver$0;
        org.koin.core.qualifier.Qualifier qualifier$iv = this.receiver$1;
        kotlin.jvm.functions.Function0 parameters$iv = this.receiver$2;
        return (ILogger) receiver$0.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier$iv, parameters$iv);
    }
}
