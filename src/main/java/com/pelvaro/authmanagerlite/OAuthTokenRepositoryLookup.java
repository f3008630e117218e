/*
 * Resolves the RefreshTokenRepository that AuthManager.isOAuthStore queries, looking it up by type
 * in the root scope that AuthManager passes.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link RefreshTokenRepository} from the given Koin scope. */
public final class OAuthTokenRepositoryLookup extends Lambda<RefreshTokenRepository> implements Function0<RefreshTokenRepository> {
    final Scope scope;
    final Qualifier qualifier;
    /**
     * Passed to Koin as the parameter supplier. It is null in AuthManager's call, so no injection
     * parameters are given.
     */
    final Function0 parameters;

    public OAuthTokenRepositoryLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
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
        // The checked cast throws ClassCastException here if the resolved object is not a
        // RefreshTokenRepository.
        return (RefreshTokenRepository) scope.get(Reflection.getOrCreateKotlinClass(RefreshTokenRepository.class), qualifier, parameters);
    }
}
