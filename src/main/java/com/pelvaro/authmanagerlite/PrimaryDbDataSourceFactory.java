/*
 * Koin definition lambda behind the TokenRequestService binding named primaryDbDataSourceName in
 * CoreModule. That binding is a Single, so Koin calls it once and shares the
 * PrimaryTokenEventHandler it returns.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.PrimaryTokenEventHandler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state: create ignores both arguments and builds a new PrimaryTokenEventHandler on every
 * call.
 */
final class PrimaryDbDataSourceFactory extends Lambda<PrimaryTokenEventHandler> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PrimaryTokenEventHandler> {
    public static final PrimaryDbDataSourceFactory INSTANCE = new PrimaryDbDataSourceFactory();

    PrimaryDbDataSourceFactory() {
        // Arity 2 for the scope and definition parameters that Koin passes to invoke.
        super(2);
    }

    public final PrimaryTokenEventHandler create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new PrimaryTokenEventHandler();
    }

    @Override
    public PrimaryTokenEventHandler invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Koin reaches create only through this override; the casts change nothing.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
