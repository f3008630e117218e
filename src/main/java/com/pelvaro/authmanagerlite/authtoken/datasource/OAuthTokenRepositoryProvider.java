package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Deferred lookup of RefreshTokenRepository for LazyKt.lazy, so the scope is queried once, on first
 * access. PrimaryTokenRepository passes a null qualifier, so the unnamed binding is returned.
 */
public final class OAuthTokenRepositoryProvider extends Lambda<RefreshTokenRepository> implements Function0<RefreshTokenRepository> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public OAuthTokenRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final RefreshTokenRepository invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (RefreshTokenRepository) scope.get(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), qualifier, parameters);
    }
}
