package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.network.AuthHttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link AuthHttpClient} from the given Koin scope. */
public final class NetworkTokenProviderProvider extends Lambda<AuthHttpClient> implements Function0<AuthHttpClient> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public NetworkTokenProviderProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Runs on the first getValue of the Lazy. DSAuthNetworkDataSource passes a null qualifier and null
     * parameters, which select the unnamed AuthHttpClient binding.
     */
    @Override
    public final AuthHttpClient invoke() {
        return (AuthHttpClient) scope.get(Reflection.getOrCreateKotlinClass(AuthHttpClient.class), qualifier, parameters);
    }
}
