/*
 * Builds a CustomTabUrlHelper on request from Koin. AuthTokenModule registers the shared INSTANCE
 * as a Single, so Koin calls it once and reuses the result. invoke is the Function2 entry that
 * Koin calls, and it forwards to create.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabUrlHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the custom tab URL helper. */
final class CustomTabControllerFactory extends Lambda<CustomTabUrlHelper> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CustomTabUrlHelper> {

    public static final CustomTabControllerFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull with their names and are not otherwise used. Every call builds a
     * new CustomTabUrlHelper.
     */
    public final CustomTabUrlHelper create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new CustomTabUrlHelper();
    }

    CustomTabControllerFactory()
    {
        // Arity 2 for the Lambda base, matching the scope and parameters arguments.
        super(2);
    }

    static
    {
        CustomTabControllerFactory instance = new CustomTabControllerFactory();
        // Set in the static initializer, so it is ready on first access to the class, such as when
        // the module reads it.
        INSTANCE = instance;
    }

    @Override
    public CustomTabUrlHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
