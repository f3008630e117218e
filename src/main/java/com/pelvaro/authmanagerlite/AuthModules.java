package com.pelvaro.authmanagerlite;

import java.util.ArrayList;

/**
 * Gathers the module objects of this package into one list, in the order set by modules below, not
 * by field order.
 */
public final class AuthModules {

    /**
     * Each field holds the INSTANCE named in its call, and field names do not follow those
     * objects; for example, keyGeneratorModule holds KeyStoreModule. Match fields by the INSTANCE.
     */
    private final static org.koin.core.module.Module dataModule = org.koin.dsl.ModuleKt.a(false, false, CoreModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module sessionModule = org.koin.dsl.ModuleKt.a(false, false, SessionModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module networkModule = org.koin.dsl.ModuleKt.a(false, false, AuthContractModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module authModule = org.koin.dsl.ModuleKt.a(false, false, SecondaryTokenModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module commonModule = org.koin.dsl.ModuleKt.a(false, false, AuthTokenBindings.INSTANCE, 3, null);
    private final static org.koin.core.module.Module ssoModule = org.koin.dsl.ModuleKt.a(false, false, DataModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module keyStoreModule = org.koin.dsl.ModuleKt.a(false, false, AuthTokenModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module schedulerModule = org.koin.dsl.ModuleKt.a(false, false, CustomTabModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module retrofitModule = org.koin.dsl.ModuleKt.a(false, false, SsoModule2.INSTANCE, 3, null);
    private final static org.koin.core.module.Module tokenModule = org.koin.dsl.ModuleKt.a(false, false, UserInfoRepositoryModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module storeModule = org.koin.dsl.ModuleKt.a(false, false, UserInfoDataSourceModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module adapterModule = org.koin.dsl.ModuleKt.a(false, false, SsoBindings.INSTANCE, 3, null);
    private final static org.koin.core.module.Module clientDependencyModule = org.koin.dsl.ModuleKt.a(false, false, ClientDependencyModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module keyGeneratorModule = org.koin.dsl.ModuleKt.a(false, false, KeyStoreModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module tokenStoreModule = org.koin.dsl.ModuleKt.a(false, false, AuthFlowModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module ssoFactoryModule = org.koin.dsl.ModuleKt.a(false, false, SsoModule.INSTANCE, 3, null);
    private final static org.koin.core.module.Module helperModule = org.koin.dsl.ModuleKt.a(false, false, SsoModuleDefinition.INSTANCE, 3, null);
    private final static org.koin.core.module.Module commonStoreModule = org.koin.dsl.ModuleKt.a(false, false, DataBindings.INSTANCE, 3, null);
    private final static org.koin.core.module.Module networkAdapterModule = org.koin.dsl.ModuleKt.a(false, false, OAuthTokenModule.INSTANCE, 3, null);

    /**
     * Static fields initialise top to bottom, so this list must stay after all nineteen fields or
     * it would capture nulls. Its order differs from declaration order; for example,
     * clientDependencyModule comes third.
     */
    private final static ArrayList<org.koin.core.module.Module> modules = kotlin.collections.CollectionsKt.a(new org.koin.core.module.Module[] {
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
     * Returns the shared list itself, not a copy, so adding or removing entries changes it for
     * every later caller.
     */
    public static final ArrayList<org.koin.core.module.Module> getModules() {
        return modules;
    }
}
