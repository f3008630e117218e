package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Deferred lookup of OidcDiscoveryRepository for LazyKt.lazy, so the scope is queried only
 * on first access. PrimaryTokenRepository passes a null qualifier, so the unnamed binding is
 * returned.
 */
public final class OidcDiscoveryEndpointRepositoryProvider extends Lambda<OidcDiscoveryRepository> implements Function0<OidcDiscoveryRepository> {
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
    public final OidcDiscoveryRepository invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (OidcDiscoveryRepository) scope.get(Reflection.getOrCreateKotlinClass(OidcDiscoveryRepository.class), qualifier, parameters);
    }
}
