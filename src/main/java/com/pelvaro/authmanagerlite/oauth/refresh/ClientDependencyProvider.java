package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.IAMLClientDependency;

import j0.v.c.Function0;
import j0.v.d.Lambda;
import j0.v.d.Reflection;

import u0.b.b.k.Qualifier;
import u0.b.b.m.Scope;

/**
 * Deferred lookup of the IAMLClientDependency from the captured scope, using the caller's
 * qualifier. It runs only when the dependency is first read.
 */
public final class ClientDependencyProvider extends Lambda implements Function0<IAMLClientDependency> {

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public ClientDependencyProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final IAMLClientDependency invoke() {
        Scope receiver = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (IAMLClientDependency) receiver
                .a(Reflection.a(IAMLClientDependency.class), qualifier, parameters);
    }
}
