package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Supplies the Android implementation of the app state checker. */
final class TokenProviderFactory extends Lambda<AppStateChecker> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppStateChecker> {

    public static final TokenProviderFactory INSTANCE;

    /**
     * The declared type is AppStateChecker and the concrete type is AndroidAppStateChecker. Both
     * arguments go to Intrinsics.checkParameterIsNotNull only.
     */
    public final AppStateChecker create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new AndroidAppStateChecker();
    }

    TokenProviderFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        TokenProviderFactory instance = new TokenProviderFactory();
        INSTANCE = instance;
    }

    @Override
    public AppStateChecker invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Other argument types raise ClassCastException.
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
