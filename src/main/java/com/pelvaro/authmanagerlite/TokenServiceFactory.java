package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;
import com.pelvaro.authmanagerlite.authtoken.datasource.PrimaryTokenRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Supplies the repository implementation of the token fetcher. */
final class TokenServiceFactory extends Lambda<TokenFetcher> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TokenFetcher> {

    public static final TokenServiceFactory INSTANCE;

    /**
     * The declared type is TokenFetcher and the concrete type is PrimaryTokenRepository. Both
     * arguments go to Intrinsics.checkParameterIsNotNull and are otherwise unused.
     */
    public final TokenFetcher create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new PrimaryTokenRepository();
    }

    TokenServiceFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        TokenServiceFactory instance = new TokenServiceFactory();
        INSTANCE = instance;
    }

    @Override
    public TokenFetcher invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Other argument types raise ClassCastException.
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
