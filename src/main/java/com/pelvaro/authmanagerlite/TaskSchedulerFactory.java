/*
 * Koin definition lambda for PKCECodeVerifierUtil. The Kind of the definition that uses it sets
 * how often Koin calls it, and so whether callers share one instance.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oidc.PKCECodeVerifierUtil;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state; it ignores both arguments and returns a new PKCECodeVerifierUtil on every call.
 */
final class TaskSchedulerFactory extends Lambda<PKCECodeVerifierUtil> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PKCECodeVerifierUtil> {
    public static final TaskSchedulerFactory INSTANCE = new TaskSchedulerFactory();

    TaskSchedulerFactory() {
        // Arity 2, matching the scope and parameters arguments of invoke.
        super(2);
    }

    public final PKCECodeVerifierUtil create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new PKCECodeVerifierUtil();
    }

    @Override
    public PKCECodeVerifierUtil invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // The casts are no-ops because the parameters already have these types. Koin's calls pass
        // through here to create.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
