package com.pelvaro.authmanagerlite;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class ClientDependencyWrapperFactory extends Lambda<IAMLClientDependency> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IAMLClientDependency> {

    public static final ClientDependencyWrapperFactory INSTANCE = new ClientDependencyWrapperFactory();

    ClientDependencyWrapperFactory() {
        super(2);
    }

    /**
     * Builds a new AMLClientDependencyProxy on every call. Neither argument is used beyond the
     * Intrinsics.checkParameterIsNotNull calls.
     */
    @Override
    public IAMLClientDependency invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new AMLClientDependencyProxy();
    }
}
