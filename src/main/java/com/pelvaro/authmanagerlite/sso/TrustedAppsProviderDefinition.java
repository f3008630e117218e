package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies SsoTokenStore's TrustedAppChecker by asking receiver$0 for that type, passing
 * receiver$1 and receiver$2 unchanged; SsoTokenStore passes both as null.
 */
public final class TrustedAppsProviderDefinition extends Lambda<TrustedAppChecker> implements kotlin.jvm.functions.Function0<TrustedAppChecker> {
    final org.koin.core.scope.Scope receiver$0;
    final org.koin.core.qualifier.Qualifier receiver$1;
    final kotlin.jvm.functions.Function0 receiver$2;

    public TrustedAppsProviderDefinition(org.koin.core.scope.Scope receiver$0, org.koin.core.qualifier.Qualifier receiver$1, kotlin.jvm.functions.Function0 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final TrustedAppChecker invoke() {
        org.koin.core.scope.Scope receiver$0 = this.receiver$0;
        org.koin.core.qualifier.Qualifier qualifier$iv = this.receiver$1;
        kotlin.jvm.functions.Function0 parameters$iv = this.receiver$2;
        return (TrustedAppChecker) receiver$0.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), qualifier$iv, parameters$iv);
    }
}
