/*
 * Koin definition lambda that builds a CustomTabsHelper. CustomTabModule declares it as a Factory,
 * so Koin runs it on every lookup and each caller gets a fresh helper.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabsHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CustomTabLauncherFactory extends Lambda<CustomTabsHelper> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CustomTabsHelper> {
    public static final CustomTabLauncherFactory INSTANCE = new CustomTabLauncherFactory();

    CustomTabLauncherFactory() {
        super(2);
    }

    /**
     * Both arguments are ignored, so no parameters passed to Koin's get reach the helper.
     */
    public final CustomTabsHelper create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new CustomTabsHelper();
    }

    @Override
    public CustomTabsHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Koin calls this override, which simply forwards to create.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
