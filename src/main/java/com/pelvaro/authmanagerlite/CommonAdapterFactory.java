package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.logging.AppJobScheduler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class CommonAdapterFactory extends Lambda<AppJobScheduler> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppJobScheduler> {

    public static final CommonAdapterFactory INSTANCE = new CommonAdapterFactory();

    CommonAdapterFactory() {
        super(2);
    }

    /**
     * Creates a new AppJobScheduler on every call with no constructor arguments. Neither the
     * resolver nor params is used beyond the Intrinsics.checkParameterIsNotNull calls.
     */
    @Override
    public AppJobScheduler invoke(org.koin.core.scope.Scope scope,
                                                    org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new AppJobScheduler();
    }
}
