package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.http.OkHttpClientProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class NetworkAdapterFactory extends Lambda<OkHttpClientProvider> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters,
                                                                  OkHttpClientProvider> {

    public static final NetworkAdapterFactory INSTANCE = new NetworkAdapterFactory();

    NetworkAdapterFactory() {
        super(2);
    }

    /**
     * Returns a new OkHttpClientProvider on each call, built with no arguments. The resolver and
     * params go only to Intrinsics.checkParameterIsNotNull, and no other dependency is looked up.
     */
    @Override
    public OkHttpClientProvider invoke(org.koin.core.scope.Scope scope,
                                       org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new OkHttpClientProvider();
    }
}
