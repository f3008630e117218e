/*
 * Builds a DSAuthNetworkDataSource for Koin. SecondaryTokenModule registers the shared INSTANCE
 * under the TokenRequestService type with the qualifier secondaryTokenNwkDataSourceName and kind
 * Factory, so each named lookup runs create and returns a new source. invoke is the Function2
 * entry that Koin calls, and it forwards both arguments to create.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.DSAuthNetworkDataSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the secondary token network data source. */
final class SecondaryTokenNetworkFactory extends Lambda<DSAuthNetworkDataSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DSAuthNetworkDataSource> {

    public static final SecondaryTokenNetworkFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull with their names and are not otherwise used. Every call builds a
     * new DSAuthNetworkDataSource.
     */
    public final DSAuthNetworkDataSource create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new DSAuthNetworkDataSource();
    }

    SecondaryTokenNetworkFactory()
    {
        // Arity 2, one per argument of invoke.
        super(2);
    }

    static
    {
        SecondaryTokenNetworkFactory instance = new SecondaryTokenNetworkFactory();
        // Set in the static initializer, so the shared object exists before SecondaryTokenModule
        // first reads INSTANCE.
        INSTANCE = instance;
    }

    @Override
    public DSAuthNetworkDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
