package com.pelvaro.authmanagerlite.sso;

import com.google.gson.Gson;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies the Gson instance SsoTokenStore uses for token JSON, by asking scope for the Gson
 * type; SsoTokenStore passes the other two arguments as null.
 */
public final class GsonDefinition extends Lambda<Gson> implements kotlin.jvm.functions.Function0<Gson> {
    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public GsonDefinition(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Gson invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        return (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), qualifier, parameters);
    }
}
