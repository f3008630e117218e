/*
 * Lazily yields the AuthHttpClient whose getAuthApi() serves the token, postback and destroy
 * calls; invoke asks the stored Koin scope for it when the provider first reads its Lazy.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.network.AuthHttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class NetworkTokenProviderInitializer extends Lambda<AuthHttpClient> implements Function0<AuthHttpClient> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public NetworkTokenProviderInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
        // The 0 is the arity matching the argument-free invoke.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final AuthHttpClient invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Resolution uses the type alone, since the provider supplies no qualifier or parameters.
        return (AuthHttpClient) scope.get(Reflection.getOrCreateKotlinClass(AuthHttpClient.class), qualifier, parameters);
    }
}
