package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.AuthTokenDataSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class AuthTokenAdapterFactory extends Lambda<AuthTokenDataSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters,
                                                                   AuthTokenDataSource> {

    public static final AuthTokenAdapterFactory INSTANCE = new AuthTokenAdapterFactory();

    AuthTokenAdapterFactory() {
        super(2);
    }

    /**
     * Returns a new AuthTokenDataSource on each call, built with no arguments. The resolver and
     * params go only to Intrinsics.checkParameterIsNotNull, and no other dependency is looked up here.
     */
    @Override
    public AuthTokenDataSource invoke(org.koin.core.scope.Scope scope,
                                      org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new AuthTokenDataSource();
    }
}
