/*
 * Koin definition lambda that builds an OidcDiscoveryEndpointNetworkDataSource with its
 * no-argument constructor, ignoring the scope and parameters Koin passes in.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryEndpointNetworkDataSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class TaskRunnerFactory extends Lambda<OidcDiscoveryEndpointNetworkDataSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OidcDiscoveryEndpointNetworkDataSource> {
    public static final TaskRunnerFactory INSTANCE = new TaskRunnerFactory();

    TaskRunnerFactory() {
        // Arity 2 matches the Function2 signature Koin expects for a definition.
        super(2);
    }

    public final OidcDiscoveryEndpointNetworkDataSource create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new OidcDiscoveryEndpointNetworkDataSource();
    }

    @Override
    public OidcDiscoveryEndpointNetworkDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Koin calls this override, which just forwards to create; the casts are no-ops.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
