package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.customtab.CustomTabActivityHelper;
import com.pelvaro.authmanagerlite.customtab.CustomTabsHelper;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Declares the two custom-tab helper definitions; neither one is qualified.
 */
final class CustomTabModule extends Lambda implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, Unit> {
    public static final CustomTabModule INSTANCE = new CustomTabModule();

    CustomTabModule() {
        super(1);
    }

    public final void defineCustomTabDependencies(org.koin.core.module.Module module) {
        // each definition gets its factory lambda and kind, then is declared with its options
        CustomTabLauncherFactory customTabLauncherFactory = CustomTabLauncherFactory.INSTANCE;
        // CustomTabsHelper is of kind Factory, while CustomTabActivityHelper below is Single.
        org.koin.core.definition.Kind factory = org.koin.core.definition.Kind.Factory;
        org.koin.core.definition.BeanDefinition customTabLauncherDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(CustomTabsHelper.class));
        customTabLauncherDefinition.a(customTabLauncherFactory);
        customTabLauncherDefinition.a(factory);
        // The four-argument options form matches the Factory kind, as for PostTokenUtils in
        // CoreModule.
        module.a(customTabLauncherDefinition, new org.koin.core.definition.Options(false, false, 1, null));

        CustomTabSessionFactory customTabSessionFactory = CustomTabSessionFactory.INSTANCE;
        org.koin.core.definition.Kind customTabSessionStrategy = org.koin.core.definition.Kind.Single;
        org.koin.core.definition.BeanDefinition customTabSessionDefinition =
                new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.a(CustomTabActivityHelper.class));
        customTabSessionDefinition.a(customTabSessionFactory);
        customTabSessionDefinition.a(customTabSessionStrategy);
        module.a(customTabSessionDefinition, new org.koin.core.definition.Options(false, false));
    }

    @Override
    public Object invoke(Object o) {
        // Other argument types throw ClassCastException before anything is declared.
        defineCustomTabDependencies((org.koin.core.module.Module) o);
        return Unit.a;
    }
}
