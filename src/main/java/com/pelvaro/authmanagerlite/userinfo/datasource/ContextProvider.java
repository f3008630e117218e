/*
 * Supplies an Android Context from a Koin scope whenever it is invoked, and serves as the
 * initializer of a Kotlin lazy delegate. The scope, qualifier and parameters are captured at
 * construction and used unchanged on each call.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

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

    @Override
    public final Context invoke() {
        Scope receiver = this.scope;
        Qualifier definitionQualifier = this.qualifier;
        Function0 definitionParameters = this.parameters;
        // Each call repeats the scope lookup, so caching is left to the lazy wrapper that calls
        // this at most once.
        return (Context) receiver.get(Reflection.getOrCreateKotlinClass(Context.class), definitionQualifier, definitionParameters);
    }

    public ContextProvider(Scope receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
