/*
 * Builds a TokenJobScheduler for Koin. AuthTokenModule registers the shared INSTANCE as a Single,
 * so one scheduler is created on the first lookup and reused by later lookups within the
 * container. invoke is the Function2 entry and forwards to create.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the SSO token job scheduler. */
final class SsoManagerFactory extends Lambda<TokenJobScheduler> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TokenJobScheduler> {

    public static final SsoManagerFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull and are otherwise unused. Every call builds a new
     * TokenJobScheduler.
     */
    public final TokenJobScheduler create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new TokenJobScheduler();
    }

    SsoManagerFactory()
    {
        // Arity 2, matching the scope and parameters that invoke receives.
        super(2);
    }

    static
    {
        SsoManagerFactory instance = new SsoManagerFactory();
        // Assigned in the static initializer, which runs before AuthTokenModule first reads
        // INSTANCE.
        INSTANCE = instance;
    }

    @Override
    public TokenJobScheduler invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
