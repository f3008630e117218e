/*
 * Wraps a Koin lookup of AuthHttpClient as a zero-argument function. The discovery data source
 * uses it through kotlin.Lazy, so the client is resolved only when the first request runs.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.network.AuthHttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves the AuthHttpClient from the given Koin scope when the lazy value is first read. */
public final class NetworkProviderInjector extends Lambda<AuthHttpClient> implements Function0<AuthHttpClient> {

    @Override
    public final AuthHttpClient invoke() {
        // Null qualifier and parameters from the data source select the unqualified binding. A
        // missing binding fails at that first request.
        return (AuthHttpClient) this.scope.get(Reflection.getOrCreateKotlinClass(AuthHttpClient.class), this.qualifier, this.parameters);
    }

    final Function0 parameters;
    final Qualifier qualifier;
    final Scope scope;

    public NetworkProviderInjector(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
