/*
 * Koin lookup function for LazyKt.lazy. Each invoke asks the stored scope for a
 * CustomTabActivityHelper, using the given qualifier and parameters. CCTabsLauncherBaseActivity
 * passes the root scope and null for both, which selects the unqualified definition. Lazy calls
 * invoke only once, on first access.
 */
package com.pelvaro.authmanagerlite.customtab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

// Resolves the CustomTabActivityHelper from the given scope on first access
public final class CustomTabActivityHelperProvider extends Lambda<CustomTabActivityHelper> implements Function0<CustomTabActivityHelper> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public CustomTabActivityHelperProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final CustomTabActivityHelper invoke() {
        final CustomTabActivityHelper customTabActivityHelper = (CustomTabActivityHelper) scope.get(Reflection.getOrCreateKotlinClass(CustomTabActivityHelper.class), qualifier, parameters);
        return customTabActivityHelper;
    }
}
