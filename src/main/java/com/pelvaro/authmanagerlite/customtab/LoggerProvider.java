/*
 * Koin lookup function for LazyKt.lazy. Each invoke asks the stored scope for an ILogger with the
 * given qualifier and parameters. CCTabsLauncherBaseActivity passes the root scope and null for
 * both, so the unqualified ILogger definition is returned on first access.
 */
package com.pelvaro.authmanagerlite.customtab;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

// Resolves the ILogger from the given scope on first access
public final class LoggerProvider extends Lambda<ILogger> implements Function0<ILogger> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public LoggerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        final ILogger logger = (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
        return logger;
    }
}
