/*
 * Builds one Koin module for each declaration function and collects them into a single list for
 * the container to load. Each org.koin.dsl.ModuleKt.module call creates a Module with
 * createdAtStart and override both false, and it runs its declaration function right away. So
 * initializing this class registers every definition those functions declare. getModules hands out
 * the list, and the modules are passed on in the list's order, not in field order.
 */
package com.pelvaro.authmanagerlite;

import java.util.ArrayList;

public final class AuthModules {

    /**
     * The field names do not match the declaration object each one wraps; for example, ssoModule
     * is built from DataModule and retrofitModule from SsoModule2. Read the argument, not the
     * name, to see what a field registers.
     */
    private final static org.koin.core.module.Module dataModule = org.koin.dsl.ModuleKt.module(false, false, CoreModule.INSTANCE);
    private final static org.koin.core.module.Module sessionModule = org.koin.dsl.ModuleKt.module(false, false, SessionModule.INSTANCE);
    private final static org.koin.core.module.Module networkModule = org.koin.dsl.ModuleKt.module(false, false, AuthContractModule.INSTANCE);
    private final static org.koin.core.module.Module authModule = org.koin.dsl.ModuleKt.module(false, false, SecondaryTokenModule.INSTANCE);
    private final static org.koin.core.module.Module commonModule = org.koin.dsl.ModuleKt.module(false, false, AuthTokenBindings.INSTANCE);
    private final static org.koin.core.module.Module ssoModule = org.koin.dsl.ModuleKt.module(false, false, DataModule.INSTANCE);
    private final static org.koin.core.module.Module keyStoreModule = org.koin.dsl.ModuleKt.module(false, false, AuthTokenModule.INSTANCE);
    private final static org.koin.core.module.Module schedulerModule = org.koin.dsl.ModuleKt.module(false, false, CustomTabModule.INSTANCE);
    private final static org.koin.core.module.Module retrofitModule = org.koin.dsl.ModuleKt.module(false, false, SsoModule2.INSTANCE);
    private final static org.koin.core.module.Module tokenModule = org.koin.dsl.ModuleKt.module(false, false, UserInfoRepositoryModule.INSTANCE);
    private final static org.koin.core.module.Module storeModule = org.koin.dsl.ModuleKt.module(false, false, UserInfoDataSourceModule.INSTANCE);
    private final static org.koin.core.module.Module adapterModule = org.koin.dsl.ModuleKt.module(false, false, SsoBindings.INSTANCE);
    private final static org.koin.core.module.Module clientDependencyModule = org.koin.dsl.ModuleKt.module(false, false, ClientDependencyModule.INSTANCE);
    private final static org.koin.core.module.Module keyGeneratorModule = org.koin.dsl.ModuleKt.module(false, false, KeyStoreModule.INSTANCE);
    private final static org.koin.core.module.Module tokenStoreModule = org.koin.dsl.ModuleKt.module(false, false, AuthFlowModule.INSTANCE);
    private final static org.koin.core.module.Module ssoFactoryModule = org.koin.dsl.ModuleKt.module(false, false, SsoModule.INSTANCE);
    private final static org.koin.core.module.Module helperModule = org.koin.dsl.ModuleKt.module(false, false, SsoModuleDefinition.INSTANCE);
    private final static org.koin.core.module.Module commonStoreModule = org.koin.dsl.ModuleKt.module(false, false, DataBindings.INSTANCE);
    private final static org.koin.core.module.Module networkAdapterModule = org.koin.dsl.ModuleKt.module(false, false, OAuthTokenModule.INSTANCE);

    /**
     * Each of the 19 fields appears here once, in an order of its own: clientDependencyModule is
     * third, and storeModule comes before tokenModule. Static initializers run top to bottom, so
     * the fields above must stay declared before this one or they would still be null here.
     */
    private final static ArrayList<org.koin.core.module.Module> modules = kotlin.collections.CollectionsKt.arrayListOf(new org.koin.core.module.Module[] {
            dataModule,
            sessionModule,
            clientDependencyModule,
            networkModule,
            authModule,
            commonModule,
            ssoModule,
            keyStoreModule,
            schedulerModule,
            retrofitModule,
            keyGeneratorModule,
            tokenStoreModule,
            ssoFactoryModule,
            adapterModule,
            helperModule,
            commonStoreModule,
            networkAdapterModule,
            storeModule,
            tokenModule
    });

    /**
     * Returns the same mutable ArrayList every time, not a copy, so a caller that adds or removes
     * modules changes what every later caller sees.
     */
    public static final ArrayList<org.koin.core.module.Module> getModules() {
        return modules;
    }
}
