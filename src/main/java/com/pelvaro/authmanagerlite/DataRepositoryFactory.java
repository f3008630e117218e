/*
 * Builds a RefreshTokenRepository for Koin. AuthTokenModule registers the shared INSTANCE with
 * kind Factory, so, unlike the Single entries, each lookup of RefreshTokenRepository runs create
 * and yields a separate repository. invoke is the Function2 entry that Koin uses, and it forwards
 * to create.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the refresh token repository. */
final class DataRepositoryFactory extends Lambda<RefreshTokenRepository> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RefreshTokenRepository> {

    public static final DataRepositoryFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull with their names and are not otherwise used. Every call builds a
     * new RefreshTokenRepository.
     */
    public final RefreshTokenRepository create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new RefreshTokenRepository();
    }

    DataRepositoryFactory()
    {
        // Arity 2, one per argument of invoke.
        super(2);
    }

    static
    {
        DataRepositoryFactory instance = new DataRepositoryFactory();
        // Created in the static initializer, which runs before the first read of INSTANCE, for
        // example by AuthTokenModule.
        INSTANCE = instance;
    }

    @Override
    public RefreshTokenRepository invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
