package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.contracts.ICookieJarProviderWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link ICookieJarProviderWrapper} from the given Koin scope. */
public final class AuthClientDependencies$$special$$inlined$inject$1 extends Lambda<ICookieJarProviderWrapper> implements Function0<ICookieJarProviderWrapper> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public AuthClientDependencies$$special$$inlined$inject$1(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ICookieJarProviderWrapper invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (ICookieJarProviderWrapper) scope.get(Reflection.getOrCreateKotlinClass(ICookieJarProviderWrapper.class), qualifier, parameters);
    }
}
