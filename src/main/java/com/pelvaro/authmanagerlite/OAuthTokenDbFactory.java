/*
 * Builds an AccessTokenDbDataSource for Koin. OAuthTokenModule registers the shared INSTANCE under
 * the TokenDataSource type with the qualifier oAuthTokenDbDataSourceName and kind Factory. As a
 * result, each lookup with that name runs create and gets a new source. invoke is the Function2
 * entry point and forwards to create.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.AccessTokenDbDataSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the database-backed OAuth token data source. */
final class OAuthTokenDbFactory extends Lambda<AccessTokenDbDataSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AccessTokenDbDataSource> {

    public static final OAuthTokenDbFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull with their names and are not otherwise used. Every call builds a
     * new AccessTokenDbDataSource.
     */
    public final AccessTokenDbDataSource create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new AccessTokenDbDataSource();
    }

    OAuthTokenDbFactory()
    {
        // Arity 2, for the scope and parameters arguments.
        super(2);
    }

    static
    {
        com.pelvaro.authmanagerlite.OAuthTokenDbFactory instance = new com.pelvaro.authmanagerlite.OAuthTokenDbFactory();
        // The fully qualified name refers to this same class; the static initializer runs before
        // the first read of INSTANCE.
        INSTANCE = instance;
    }

    @Override
    public AccessTokenDbDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
