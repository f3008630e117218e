/*
 * Koin definition function that returns a new PrimaryTokenHandler, built without arguments, every
 * time it is invoked; how often Koin invokes it is set by the registration's Kind.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.PrimaryTokenHandler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AuthTokenStoreFactory extends Lambda<PrimaryTokenHandler> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PrimaryTokenHandler> {

    public static final AuthTokenStoreFactory INSTANCE = new AuthTokenStoreFactory();

    AuthTokenStoreFactory() {
        super(2);
    }

    @Override
    public PrimaryTokenHandler invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        // Both arguments are only checked for null, and neither is used to look anything up.
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new PrimaryTokenHandler();
    }
}
