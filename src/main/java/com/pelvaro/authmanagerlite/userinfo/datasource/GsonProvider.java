/*
 * Supplies a Gson instance from a Koin scope when invoked, and serves as a lazy initializer.
 * Scope, qualifier and parameters are fixed at construction, and a null qualifier selects the
 * unqualified definition.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class GsonProvider extends Lambda<Gson> implements Function0<Gson> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final Gson invoke() {
        Scope receiver = this.scope;
        Qualifier definitionQualifier = this.qualifier;
        Function0 definitionParameters = this.parameters;
        // If the scope holds no Gson definition, Koin's exception reaches whoever first reads the
        // lazy value.
        return (Gson) receiver.get(Reflection.getOrCreateKotlinClass(Gson.class), definitionQualifier, definitionParameters);
    }

    public GsonProvider(Scope receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
