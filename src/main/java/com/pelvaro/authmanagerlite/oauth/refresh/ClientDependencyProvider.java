/*
 * Resolves the IAMLClientDependency from a Koin scope when invoked, as a zero-argument function
 * handed to Kotlin's lazy so the lookup waits until first use. Scope, qualifier and parameter
 * supplier are fixed at construction and passed unchanged to Scope.get.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.IAMLClientDependency;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ClientDependencyProvider extends Lambda<IAMLClientDependency> implements Function0<IAMLClientDependency> {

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
        // Koin matches on the requested class plus the qualifier; a null qualifier selects the
        // unqualified definition, and null parameters mean nothing is injected.
        return (IAMLClientDependency) receiver
                .get(Reflection.getOrCreateKotlinClass(IAMLClientDependency.class), qualifier, parameters);
    }
}
