/*
 * Supplies a lazily resolved CustomTabUrlHelper: DSAuthTokenProvider wraps an instance in
 * LazyKt.lazy, which calls invoke on first access and resolves the helper from the Koin scope it
 * was given.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.customtab.CustomTabUrlHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CitrixAuthWebViewSchemeInitializer extends Lambda<CustomTabUrlHelper> implements Function0<CustomTabUrlHelper> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public CitrixAuthWebViewSchemeInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
        // The 0 passed to Lambda is the arity, matching the no-argument invoke of Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final CustomTabUrlHelper invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // DSAuthTokenProvider passes null qualifier and parameters, so the lookup is by type
        // alone.
        return (CustomTabUrlHelper) scope.get(Reflection.getOrCreateKotlinClass(CustomTabUrlHelper.class), qualifier, parameters);
    }
}
