package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves TrustedAppChecker from the captured scope each time it is invoked. A null name means
 * lookup by type only.
 */
public final class TrustedAppsProviderLookup extends Lambda<TrustedAppChecker> implements Function0<TrustedAppChecker> {
    public TrustedAppsProviderLookup(Scope $receiver, Qualifier $name, Function0 $parameters) {
        super(0);
        this.$receiver = $receiver;
        this.$name = $name;
        this.$parameters = $parameters;
    }

    @Override
    public final TrustedAppChecker invoke() {
        // A null parameters function passes no injection parameters.
        return (TrustedAppChecker) this.$receiver.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), this.$name, this.$parameters);
    }

    final Scope $receiver;
    final Qualifier $name;
    final Function0 $parameters;
}
