package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves SsoTokenStore from the captured scope on each invoke. Null name and parameters mean lookup
 * by type only.
 */
public final class CleanDatabaseSsoUtilsLookup extends Lambda<SsoTokenStore> implements Function0<SsoTokenStore> {
    public CleanDatabaseSsoUtilsLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final SsoTokenStore invoke() {
        return (SsoTokenStore) this.scope.get(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), this.qualifier, this.parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;
}
