package com.pelvaro.authmanagerlite.authtoken.datasource;

import android.content.Context;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves the {@link Context} from the given Koin scope.
 */
public final class ContextFactory implements Function0<Context> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0<DefinitionParameters> parameters;

    public ContextFactory(Scope scope, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Context invoke() {
        return scope.get(JvmClassMappingKt.getKotlinClass(Context.class), qualifier, parameters);
    }
}
