/*
 * A zero-argument function object that SsoTokenStore wraps in a Kotlin lazy delegate, so the
 * Context lookup in invoke runs when the delegate is first read and the lazy keeps the result.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies SsoTokenStore's Context by asking scope for the Context type, passing qualifier
 * and parameters unchanged; SsoTokenStore passes both as null.
 */
public final class ContextDefinition extends Lambda<Context> implements kotlin.jvm.functions.Function0<Context> {
    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public ContextDefinition(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        // Zero is the lambda's arity, which matches Function0's argument-free invoke.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Context invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        // Each invoke asks scope again, using Context's Kotlin class as the lookup key; only the
        // surrounding lazy stops a second lookup.
        return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parameters);
    }
}
