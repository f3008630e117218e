package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link ILogger} from the given Koin scope. */
public final class LoggerProvider extends Lambda implements Function0<ILogger> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public LoggerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Runs on the first getValue of the Lazy. With the null qualifier and parameters that
     * ActionBarPresenter passes, this returns the unnamed ILogger binding.
     */
    @Override
    public final ILogger invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
    }
}
