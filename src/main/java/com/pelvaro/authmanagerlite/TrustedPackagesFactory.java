package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.TrustedPackages;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class TrustedPackagesFactory extends Lambda<TrustedPackages> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TrustedPackages> {

    public static final TrustedPackagesFactory INSTANCE = new TrustedPackagesFactory();

    TrustedPackagesFactory() {
        super(2);
    }

    /**
     * Builds a new TrustedPackages on every call. Neither argument is used beyond the Intrinsics.checkParameterIsNotNull calls.
     */
    @Override
    public TrustedPackages invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new TrustedPackages();
    }
}
