package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves the {@link ILogger} from the given Koin scope.
 */
public final class LoggerFactory implements Function0<ILogger> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0<DefinitionParameters> parameters;

    public LoggerFactory(Scope scope, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        return scope.get(JvmClassMappingKt.getKotlinClass(ILogger.class), qualifier, parameters);
    }
}
