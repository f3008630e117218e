/*
 * Builds a new AuthHttpClient on each call, using the Koin property "retrofitBaseUrl" as its
 * constructor argument.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.AuthHttpClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class RetrofitServiceFactory extends Lambda<AuthHttpClient> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AuthHttpClient> {

    public static final RetrofitServiceFactory INSTANCE = new RetrofitServiceFactory();

    RetrofitServiceFactory() {
        super(2);
    }

    @Override
    public AuthHttpClient invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        // The property is read through the scope when the definition is resolved, so it must be
        // set on the container before then. A value that is not a String fails the cast with
        // ClassCastException.
        return new AuthHttpClient((String) scope.getProperty("retrofitBaseUrl"));
    }
}
