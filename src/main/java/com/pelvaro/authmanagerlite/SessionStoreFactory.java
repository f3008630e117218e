/*
 * Builds the AuthManager for Koin. SessionModule registers the shared INSTANCE as a Single keyed
 * by AuthManager, so create runs on the first lookup and later lookups reuse that object. invoke
 * is the Function2 entry point and forwards to create.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the auth manager. */
final class SessionStoreFactory extends Lambda<AuthManager> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AuthManager> {

    public static final SessionStoreFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull and are otherwise unused. Every call builds a new AuthManager.
     */
    public final AuthManager create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new AuthManager();
    }

    SessionStoreFactory()
    {
        // Arity 2 for the scope and parameters arguments.
        super(2);
    }

    static
    {
        SessionStoreFactory instance = new SessionStoreFactory();
        // Assigned once when the class initializes; the factory has no fields, so a single shared
        // object is enough.
        INSTANCE = instance;
    }

    @Override
    public AuthManager invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
