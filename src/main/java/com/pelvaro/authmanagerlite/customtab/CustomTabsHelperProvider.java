/*
 * Koin lookup function for LazyKt.lazy. Each invoke asks the stored scope for a CustomTabsHelper
 * with the given qualifier and parameters. The base activity passes the root scope and null for
 * both, so the unqualified definition is used. Lazy calls invoke only on first access.
 */
package com.pelvaro.authmanagerlite.customtab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

// Resolves the CustomTabsHelper from the given scope on first access
public final class CustomTabsHelperProvider extends Lambda<CustomTabsHelper> implements Function0<CustomTabsHelper> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public CustomTabsHelperProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final CustomTabsHelper invoke() {
        final CustomTabsHelper customTabsHelper = (CustomTabsHelper) scope.get(Reflection.getOrCreateKotlinClass(CustomTabsHelper.class), qualifier, parameters);
        return customTabsHelper;
    }
}
