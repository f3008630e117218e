package com.pelvaro.authmanagerlite;

import io.reactivex.Scheduler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class SchedulerFactory extends Lambda<Scheduler> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Scheduler> {

    public static final SchedulerFactory INSTANCE = new SchedulerFactory();

    SchedulerFactory() {
        super(2);
    }

    @Override
    public Scheduler invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        // Nothing is built here. The value is whatever io.reactivex.schedulers.Schedulers.io() returns, passed through
        // unchanged.
        return io.reactivex.schedulers.Schedulers.io();
    }
}
