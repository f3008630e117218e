/*
 * Resolves the TokenRequester that AuthManager's token request methods use, asking the root scope
 * by type with no qualifier or parameters, as AuthManager builds it.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link TokenRequester} from the given Koin scope. */
public final class SecondaryTokenRepositoryLookup extends Lambda<TokenRequester> implements Function0<TokenRequester> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public SecondaryTokenRepositoryLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final TokenRequester invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Runs only when the owning Lazy is first read, which happens on the first token request
        // rather than when AuthManager is built.
        return (TokenRequester) scope.get(Reflection.getOrCreateKotlinClass(TokenRequester.class), qualifier, parameters);
    }
}
