/*
 * Koin lookup function that resolves the Android Context from a scope by class, using the
 * qualifier and parameters captured at construction; TokenJobScheduler calls it through a Lazy to
 * build job component names.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ContextProvider extends Lambda<Context> implements Function0<Context> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public ContextProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Context invoke() {
        // Each call repeats the scope lookup, and only a wrapping Lazy caches the result.
        return (Context)this.scope.get(Reflection.getOrCreateKotlinClass(Context.class), this.qualifier, this.parameters);
    }
}
