/*
 * Supplies the CustomTabsHelper on demand: invoking it resolves the helper from the Koin scope
 * captured at construction, using the stored qualifier and parameters. WebLogoutImpl passes the
 * root scope and null for both, and holds the result behind a lazy, so resolution is put off until
 * first use.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.customtab.CustomTabsHelper;

import kotlin.jvm.internal.Reflection;

// Resolves the custom tabs helper from the given Koin scope.
public final class CustomTabsHelperInitializer extends kotlin.jvm.internal.Lambda<CustomTabsHelper> implements kotlin.jvm.functions.Function0<CustomTabsHelper> {
    final org.koin.core.scope.Scope scope;

    final org.koin.core.qualifier.Qualifier qualifier;

    final kotlin.jvm.functions.Function0 parameters;

    public CustomTabsHelperInitializer(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final CustomTabsHelper invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        // The cast trusts the scope to return an instance of the requested class.
        return (CustomTabsHelper) scope.get(Reflection.getOrCreateKotlinClass(CustomTabsHelper.class), qualifier, parameters);
    }
}
