/*
 * A no-argument function object whose invoke performs the Koin lookup. SsoTokenStore wraps it with
 * LazyKt.lazy, so the checker is resolved at the first trust check in insertSsoToken and reused
 * afterwards.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies SsoTokenStore's TrustedAppChecker by asking scope for that type, passing
 * qualifier and parameters unchanged; SsoTokenStore passes both as null.
 */
public final class TrustedAppsProviderDefinition extends Lambda<TrustedAppChecker> implements kotlin.jvm.functions.Function0<TrustedAppChecker> {
    /**
     * Stored as given and read on each invoke.
     */
    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public TrustedAppsProviderDefinition(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TrustedAppChecker invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        // The cast relies on scope returning an instance of the requested Kotlin class.
        return (TrustedAppChecker) scope.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), qualifier, parameters);
    }
}
