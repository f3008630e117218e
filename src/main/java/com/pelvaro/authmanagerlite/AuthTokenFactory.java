/*
 * Koin definition function that makes a fresh AuthTokenHelper with no arguments each time Koin
 * runs it; whether that happens once or on every lookup depends on the Kind it is registered with.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class AuthTokenFactory extends Lambda<AuthTokenHelper> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AuthTokenHelper> {

    public static final AuthTokenFactory INSTANCE = new AuthTokenFactory();

    AuthTokenFactory() {
        super(2);
    }

    @Override
    public AuthTokenHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        // Scope and params are only null-checked; nothing is resolved from the container.
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new AuthTokenHelper();
    }
}
