package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequester;
import com.pelvaro.authmanagerlite.authtoken.datasource.DSAuthTokenRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Supplies the repository implementation of the token requester. */
final class TokenStoreFactory extends Lambda<TokenRequester> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TokenRequester> {

    public static final TokenStoreFactory INSTANCE;

    /**
     * The declared type is TokenRequester and the concrete type is DSAuthTokenRepository. Both
     * arguments go to Intrinsics.checkParameterIsNotNull and are otherwise unused.
     */
    public final TokenRequester create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new DSAuthTokenRepository();
    }

    TokenStoreFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        TokenStoreFactory instance = new TokenStoreFactory();
        INSTANCE = instance;
    }

    @Override
    public TokenRequester invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Other argument types raise ClassCastException.
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
