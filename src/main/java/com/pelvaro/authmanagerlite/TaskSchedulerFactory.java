package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oidc.PkceCodeVerifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state; it ignores both arguments and returns a new PkceCodeVerifier on every call.
 */
final class TaskSchedulerFactory extends Lambda implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PkceCodeVerifier> {
    public static final TaskSchedulerFactory INSTANCE = new TaskSchedulerFactory();

    TaskSchedulerFactory() {
        super(2);
    }

    public final PkceCodeVerifier create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new PkceCodeVerifier();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Other argument types throw ClassCastException.
        return create((org.koin.core.scope.Scope) o, (org.koin.core.parameter.DefinitionParameters) o1);
    }
}
