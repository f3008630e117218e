/*
 * Koin definition lambda that returns a new default Gson. SsoModule2 registers it as a Single, so
 * everything that resolves Gson from the container shares one instance.
 */
package com.pelvaro.authmanagerlite;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class GsonFactory extends Lambda<Gson> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Gson> {
    public static final GsonFactory INSTANCE = new GsonFactory();

    GsonFactory() {
        super(2);
    }

    public final Gson create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // Default configuration, with no type adapters or naming policy set.
        return new Gson();
    }

    @Override
    public Gson invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
