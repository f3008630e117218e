/*
 * Supplies the SsoTokenStore on demand by looking it up in the stored Koin scope with an optional
 * qualifier and parameters. The IPC data source wraps it in kotlin lazy, so the lookup runs only
 * when the store is first needed.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.sso.SsoTokenStore;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves the {@link SsoTokenStore} from the given Koin scope.
 */
public final class SsoUtilsFactory implements Function0<SsoTokenStore> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0<DefinitionParameters> parameters;

    public SsoUtilsFactory(Scope scope, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Each call does its own scope lookup, and a null qualifier selects the unqualified binding.
     */
    @Override
    public final SsoTokenStore invoke() {
        return (SsoTokenStore) scope.get(JvmClassMappingKt.getKotlinClass(SsoTokenStore.class), qualifier, parameters);
    }
}
