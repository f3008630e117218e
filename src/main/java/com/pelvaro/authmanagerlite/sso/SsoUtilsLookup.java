package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves SsoTokenStore from the captured scope on each invoke. A null name and null parameters mean
 * lookup by type only.
 */
public final class SsoUtilsLookup extends Lambda<SsoTokenStore> implements Function0<SsoTokenStore> {
    public SsoUtilsLookup(Scope $receiver, Qualifier $name, Function0 $parameters) {
        super(0);
        this.$receiver = $receiver;
        this.$name = $name;
        this.$parameters = $parameters;
    }

    @Override
    public final SsoTokenStore invoke() {
        return (SsoTokenStore) this.$receiver.get(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), this.$name,  this.$parameters);
    }

    final Scope $receiver;
    final Qualifier $name;
    final Function0 $parameters;
}
