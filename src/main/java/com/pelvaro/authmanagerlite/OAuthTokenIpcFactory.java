/*
 * Builds an OidcIpcDataSource for Koin. OAuthTokenModule registers the shared INSTANCE under
 * TokenDataSource with the qualifier oAuthTokenIPCDataSourceName and kind Factory, so each lookup
 * by that name produces a separate source. invoke forwards its two arguments to create.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OidcIpcDataSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the IPC-backed OAuth token data source. */
final class OAuthTokenIpcFactory extends Lambda<OidcIpcDataSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OidcIpcDataSource> {

    public static final OAuthTokenIpcFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull with their names and are not otherwise used. Every call builds a
     * new OidcIpcDataSource.
     */
    public final OidcIpcDataSource create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new OidcIpcDataSource();
    }

    OAuthTokenIpcFactory()
    {
        // Arity 2 matches the two arguments of invoke.
        super(2);
    }

    static
    {
        com.pelvaro.authmanagerlite.OAuthTokenIpcFactory instance = new com.pelvaro.authmanagerlite.OAuthTokenIpcFactory();
        // Initialized once when the class loads; the factory holds no fields, so one shared object
        // serves every lookup.
        INSTANCE = instance;
    }

    @Override
    public OidcIpcDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
