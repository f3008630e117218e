/*
 * Provides the ILogger for BrowserErrorView's three-argument constructor, the one that takes a
 * default style attribute. It keeps a Koin scope, a qualifier and parameters, and invoke asks the
 * scope for an ILogger with those values, on the first call the Lazy makes.
 */
package com.pelvaro.authmanagerlite.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

public final class LoggerLookupC extends Lambda<ILogger> implements kotlin.jvm.functions.Function0<ILogger> {
    final kotlin.jvm.functions.Function0 parameters;

    final org.koin.core.qualifier.Qualifier qualifier;

    final org.koin.core.scope.Scope scope;

    public LoggerLookupC(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ILogger invoke() {
        // The result is cast to ILogger because the scope lookup is called with a raw class
        // reference.
        return (ILogger) this.scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), this.qualifier, this.parameters);
    }
}
