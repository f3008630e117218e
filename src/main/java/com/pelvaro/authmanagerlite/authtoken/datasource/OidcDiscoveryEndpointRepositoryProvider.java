package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.oidc.impl.OIDCDiscoveryEndpointRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Deferred lookup of OIDCDiscoveryEndpointRepository for LazyKt.lazy, so the scope is queried only
 * on first access. PrimaryTokenRepository passes a null qualifier, so the unnamed binding is
 * returned.
 */
public final class OidcDiscoveryEndpointRepositoryProvider extends Lambda<OIDCDiscoveryEndpointRepository> implements Function0<OIDCDiscoveryEndpointRepository> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public OidcDiscoveryEndpointRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final OIDCDiscoveryEndpointRepository invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (OIDCDiscoveryEndpointRepository) scope.get(Reflection.getOrCreateKotlinClass(OIDCDiscoveryEndpointRepository.class), qualifier, parameters);
    }
}
