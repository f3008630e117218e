/*
 * Serves as the resolver behind the static lazy delegate in AuthClientDependencies. It asks the
 * given Koin scope for the holder by type, with the stored qualifier and parameters.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.contracts.ICookieProviderHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link ICookieProviderHolder} from the given Koin scope. */
public final class CookieJarProviderWrapperLookup extends Lambda<ICookieProviderHolder> implements Function0<ICookieProviderHolder> {
    final Scope scope;
    /**
     * Null as AuthClientDependencies builds it, so the lookup is by type alone; parameters is null
     * there too.
     */
    final Qualifier qualifier;
    final Function0 parameters;

    public CookieJarProviderWrapperLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ICookieProviderHolder invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Each call asks Koin again; the caller's lazy wrapper keeps it to one resolution. Koin
        // throws when no matching definition is registered.
        return (ICookieProviderHolder) scope.get(Reflection.getOrCreateKotlinClass(ICookieProviderHolder.class), qualifier, parameters);
    }
}
