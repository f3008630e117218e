/*
 * Resolves the ILogger implementation from a Koin scope each time it is invoked, so a lazy
 * delegate can defer the lookup until the logger is first used. The three constructor arguments
 * are stored as final fields and passed to the lookup as given.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class LoggerProvider extends Lambda<ILogger> implements Function0<ILogger> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ILogger invoke() {
        Scope receiver = this.scope;
        Qualifier definitionQualifier = this.qualifier;
        Function0 definitionParameters = this.parameters;
        // Resolution is by the interface's Kotlin class, so whichever ILogger binding the scope
        // holds is returned.
        return (ILogger) receiver.get(Reflection.getOrCreateKotlinClass(ILogger.class), definitionQualifier, definitionParameters);
    }

    public LoggerProvider(Scope receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
