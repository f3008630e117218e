/*
 * Resolves the AuthTypeResolver that AuthManager uses for auth type lookups and checks, through
 * that instance's lazy delegate.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link AuthTypeResolver} from the given Koin scope. */
public final class CtxStoreSdkHelperLookup extends Lambda<AuthTypeResolver> implements Function0<AuthTypeResolver> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public CtxStoreSdkHelperLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 for Kotlin's Lambda base, matching the no-argument invoke of Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final AuthTypeResolver invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Qualifier and parameters are null as AuthManager builds this, so Koin matches on the
        // AuthTypeResolver type only.
        return (AuthTypeResolver) scope.get(Reflection.getOrCreateKotlinClass(AuthTypeResolver.class), qualifier, parameters);
    }
}
