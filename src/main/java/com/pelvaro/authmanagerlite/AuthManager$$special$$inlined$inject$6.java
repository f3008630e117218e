package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oidc.impl.OAuthTokenRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link OAuthTokenRepository} from the given Koin scope. */
public final class AuthManager$$special$$inlined$inject$6 extends Lambda<OAuthTokenRepository> implements Function0<OAuthTokenRepository> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public AuthManager$$special$$inlined$inject$6(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final OAuthTokenRepository invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (OAuthTokenRepository) scope.get(Reflection.getOrCreateKotlinClass(OAuthTokenRepository.class), qualifier, parameters);
    }
}
