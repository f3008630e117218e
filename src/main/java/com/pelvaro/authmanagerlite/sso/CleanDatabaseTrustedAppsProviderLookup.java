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
    public CleanDatabaseTrustedAppsProviderLookup(Scope $receiver, Qualifier $name, Function0 $parameters) {
        super(0);
        this.$receiver = $receiver;
        this.$name = $name;
        this.$parameters = $parameters;
    }

    @Override
    public final TrustedAppChecker invoke() {
        return (TrustedAppChecker) this.$receiver.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), this.$name, this.$parameters);
    }

    final Scope $receiver;
    final Qualifier $name;
    final Function0 $parameters;
}
