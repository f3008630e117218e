/*
 * Wraps a Koin lookup of OidcDiscoveryEndpointNetworkDataSource as a zero-argument function.
 * OidcDiscoveryRepository passes it to kotlin.Lazy, so the data source is built or fetched only at
 * the first fetch.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves the discovery endpoint data source from the given Koin scope when the lazy value is first read. */
public final class NetworkDataSourceInjector extends Lambda<OidcDiscoveryEndpointNetworkDataSource> implements Function0<OidcDiscoveryEndpointNetworkDataSource> {

    @Override
    public final OidcDiscoveryEndpointNetworkDataSource invoke() {
        // Uses the stored qualifier and parameters. The repository passes null for both, so the
        // unqualified binding is chosen. Lazy caches the result after the first call.
        return (OidcDiscoveryEndpointNetworkDataSource) this.scope.get(Reflection.getOrCreateKotlinClass(OidcDiscoveryEndpointNetworkDataSource.class), this.qualifier, this.parameters);
    }

    final Function0 parameters;
    final Qualifier qualifier;
    final Scope scope;

    public NetworkDataSourceInjector(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
