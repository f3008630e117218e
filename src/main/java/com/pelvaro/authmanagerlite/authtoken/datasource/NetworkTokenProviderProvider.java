package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.network.AMLNetworkProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link AMLNetworkProvider} from the given Koin scope. */
public final class NetworkTokenProviderProvider extends Lambda<AMLNetworkProvider> implements Function0<AMLNetworkProvider> {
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
     * Runs on the first getValue of the Lazy. ActionBarPresenter passes a null qualifier and null
     * parameters, which select the unnamed AMLNetworkProvider binding.
     */
    @Override
    public final AMLNetworkProvider invoke() {
        return (AMLNetworkProvider) scope.get(Reflection.getOrCreateKotlinClass(AMLNetworkProvider.class), qualifier, parameters);
    }
}
