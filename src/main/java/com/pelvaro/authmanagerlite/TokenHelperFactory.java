/*
 * Builds an AuthTypeResolver for Koin. AuthContractModule registers the shared INSTANCE as an
 * unqualified Single, so create runs on the first lookup of AuthTypeResolver and the result is
 * reused after that. invoke forwards its two arguments to create.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the auth type resolver. */
final class TokenHelperFactory extends Lambda<AuthTypeResolver> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AuthTypeResolver> {

    public static final TokenHelperFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull and are otherwise unused. Every call builds a new
     * AuthTypeResolver.
     */
    public final AuthTypeResolver create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new AuthTypeResolver();
    }

    TokenHelperFactory()
    {
        // Arity 2, one per argument of invoke.
        super(2);
    }

    static
    {
        TokenHelperFactory instance = new TokenHelperFactory();
        // Set once in the static initializer; the factory keeps no fields, so one shared object
        // serves each lookup.
        INSTANCE = instance;
    }

    @Override
    public AuthTypeResolver invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
