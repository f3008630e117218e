package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves TrustedAppChecker from the captured scope on each invoke. A null name means lookup by
 * type, with no parameters.
 */
public final class CleanDatabaseTrustedAppsProviderLookup extends Lambda<TrustedAppChecker> implements Function0<TrustedAppChecker> {
    public CleanDatabaseTrustedAppsProviderLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TrustedAppChecker invoke() {
        return (TrustedAppChecker) this.scope.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), this.qualifier, this.parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;
}
