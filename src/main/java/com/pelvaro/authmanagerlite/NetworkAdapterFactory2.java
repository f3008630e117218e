package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.http.DefaultCookieJarProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class NetworkAdapterFactory2 extends Lambda<DefaultCookieJarProvider> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters,
                                                                   DefaultCookieJarProvider> {

    public static final NetworkAdapterFactory2 INSTANCE = new NetworkAdapterFactory2();

    NetworkAdapterFactory2() {
        super(2);
    }

    /**
     * Returns a new DefaultCookieJarProvider on each call, built with no arguments. The resolver
     * and params go only to Intrinsics.checkParameterIsNotNull, and no other dependency is looked up here.
     */
    @Override
    public DefaultCookieJarProvider invoke(org.koin.core.scope.Scope scope,
                                           org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new DefaultCookieJarProvider();
    }
}
