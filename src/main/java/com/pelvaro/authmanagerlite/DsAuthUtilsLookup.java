/*
 * Resolves the AuthTokenHelper that AuthManager uses to turn a URL into the retrofitBaseUrl value.
 * AuthManager passes the root scope and no qualifier or parameters.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link AuthTokenHelper} from the given Koin scope. */
public final class DsAuthUtilsLookup extends Lambda<AuthTokenHelper> implements Function0<AuthTokenHelper> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public DsAuthUtilsLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final AuthTokenHelper invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Nothing is cached here: every invoke asks the scope again, and only the surrounding Lazy
        // limits it to one call.
        return (AuthTokenHelper) scope.get(Reflection.getOrCreateKotlinClass(AuthTokenHelper.class), qualifier, parameters);
    }
}
