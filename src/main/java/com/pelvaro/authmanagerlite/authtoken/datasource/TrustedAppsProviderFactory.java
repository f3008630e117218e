/*
 * Supplies the TrustedAppChecker on demand by looking it up in the stored Koin scope with an
 * optional qualifier and parameters. Wrapped in kotlin lazy by the IPC data source, the lookup
 * runs only when the trusted package list is first needed.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.sso.TrustedAppChecker;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves the {@link TrustedAppChecker} from the given Koin scope.
 */
public final class TrustedAppsProviderFactory implements Function0<TrustedAppChecker> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0<DefinitionParameters> parameters;

    public TrustedAppsProviderFactory(Scope scope, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * The cast matches the requested class, and a null qualifier selects the unqualified binding.
     */
    @Override
    public final TrustedAppChecker invoke() {
        return (TrustedAppChecker) scope.get(JvmClassMappingKt.getKotlinClass(TrustedAppChecker.class), qualifier, parameters);
    }
}
