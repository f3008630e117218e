/*
 * Registers two custom-tab helpers with Koin. Koin calls invoke with the Module being built, and
 * invoke forwards to defineCustomTabDependencies. CustomTabsHelper is a Factory and
 * CustomTabActivityHelper a Single, so a CustomTabsHelper is made per lookup while the activity
 * helper is one shared instance. Both are unqualified and found by type.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabActivityHelper;
import com.pelvaro.authmanagerlite.customtab.CustomTabsHelper;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class CustomTabModule extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final CustomTabModule INSTANCE = new CustomTabModule();

    CustomTabModule() {
        super(1);
    }

    public final void defineCustomTabDependencies(org.koin.core.module.Module module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        CustomTabLauncherFactory customTabLauncherFactory = CustomTabLauncherFactory.INSTANCE;
        // Factory kind caches no instance, so Koin calls CustomTabLauncherFactory each time
        // CustomTabsHelper is requested.
        org.koin.core.definition.Kind factory = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition customTabLauncherDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CustomTabsHelper.class));
        customTabLauncherDefinition.setDefinition(customTabLauncherFactory);
        customTabLauncherDefinition.setKind(factory);
        // Options(false, false) means no eager creation. A duplicate CustomTabsHelper binding
        // would be rejected rather than overriding this one.
        module.declareDefinition(customTabLauncherDefinition, new org.koin.core.definition.Options(false, false));

        CustomTabSessionFactory customTabSessionFactory = CustomTabSessionFactory.INSTANCE;
        // Single kind: CustomTabSessionFactory runs once, on the first request, and that
        // CustomTabActivityHelper is then shared.
        org.koin.core.definition.Kind customTabSessionStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition customTabSessionDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CustomTabActivityHelper.class));
        customTabSessionDefinition.setDefinition(customTabSessionFactory);
        customTabSessionDefinition.setKind(customTabSessionStrategy);
        module.declareDefinition(customTabSessionDefinition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {
        defineCustomTabDependencies((org.koin.core.module.Module) module);
        return Unit.INSTANCE;
    }
}
