/*
 * Koin definition function that creates a new LogcatLogger with no arguments whenever it runs;
 * whether it runs once or per lookup follows from the Kind it is registered under.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.logging.LogcatLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class CommonStoreFactory extends Lambda<LogcatLogger> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LogcatLogger> {

    public static final CommonStoreFactory INSTANCE = new CommonStoreFactory();

    CommonStoreFactory() {
        super(2);
    }

    @Override
    public LogcatLogger invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        // Neither argument is used beyond the null checks, and nothing is resolved from the scope.
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new LogcatLogger();
    }
}
