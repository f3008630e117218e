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
    private final static u0.b.b.i.a_2 dataModule = u0.b.c.b_2.a(false, false, CoreModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 sessionModule = u0.b.c.b_2.a(false, false, SessionModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 networkModule = u0.b.c.b_2.a(false, false, AuthContractModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 authModule = u0.b.c.b_2.a(false, false, SecondaryTokenModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 commonModule = u0.b.c.b_2.a(false, false, AuthTokenBindings.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 ssoModule = u0.b.c.b_2.a(false, false, DataModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 keyStoreModule = u0.b.c.b_2.a(false, false, AuthTokenModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 schedulerModule = u0.b.c.b_2.a(false, false, CustomTabModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 retrofitModule = u0.b.c.b_2.a(false, false, SsoModule2.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 tokenModule = u0.b.c.b_2.a(false, false, UserInfoRepositoryModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 storeModule = u0.b.c.b_2.a(false, false, UserInfoDataSourceModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 adapterModule = u0.b.c.b_2.a(false, false, SsoBindings.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 clientDependencyModule = u0.b.c.b_2.a(false, false, ClientDependencyModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 keyGeneratorModule = u0.b.c.b_2.a(false, false, KeyStoreModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 tokenStoreModule = u0.b.c.b_2.a(false, false, AuthFlowModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 ssoFactoryModule = u0.b.c.b_2.a(false, false, SsoModule.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 helperModule = u0.b.c.b_2.a(false, false, SsoModuleDefinition.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 commonStoreModule = u0.b.c.b_2.a(false, false, DataBindings.INSTANCE, 3, null);
    private final static u0.b.b.i.a_2 networkAdapterModule = u0.b.c.b_2.a(false, false, OAuthTokenModule.INSTANCE, 3, null);

    /**
     * Static fields initialise top to bottom, so this list must stay after all nineteen fields or
     * it would capture nulls. Its order differs from declaration order; for example,
     * clientDependencyModule comes third.
     */
    private final static ArrayList<u0.b.b.i.a_2> modules = j0.s.h_2.a(new u0.b.b.i.a_2[] {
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
    public static final ArrayList<u0.b.b.i.a_2> getModules() {
        return modules;
    }
}
