/*
 * Koin definition lambda producing a CustomTabActivityHelper. CustomTabModule registers it as a
 * Single, so it runs once per container.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabActivityHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CustomTabSessionFactory extends Lambda<CustomTabActivityHelper> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CustomTabActivityHelper> {
    public static final CustomTabSessionFactory INSTANCE = new CustomTabSessionFactory();

    CustomTabSessionFactory() {
        super(2);
    }

    /**
     * Ignores the scope and parameters and builds the helper with its no-argument constructor.
     */
    public final CustomTabActivityHelper create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new CustomTabActivityHelper();
    }

    @Override
    public CustomTabActivityHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // This is the entry point Koin uses, and it only delegates to create.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
