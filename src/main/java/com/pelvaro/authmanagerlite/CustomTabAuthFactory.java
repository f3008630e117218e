package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.SessionCallback;
import com.pelvaro.authmanagerlite.customtab.CustomTabAuthLauncher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Supplies the custom tab implementation of the session callback. */
final class CustomTabAuthFactory extends Lambda<SessionCallback> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SessionCallback> {

    public static final CustomTabAuthFactory INSTANCE;

    /**
     * The declared return type is the SessionCallback contract, and the concrete type is
     * CustomTabAuthLauncher. Both arguments go to Intrinsics.checkParameterIsNotNull and are otherwise unused.
     */
    public final SessionCallback create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new CustomTabAuthLauncher();
    }

    CustomTabAuthFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        CustomTabAuthFactory instance = new CustomTabAuthFactory();
        INSTANCE = instance;
    }

    @Override
    public SessionCallback invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Other argument types raise ClassCastException.
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
