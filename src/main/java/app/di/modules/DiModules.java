/*
 * Builds each Koin module once, when the class loads, by passing its definition lambda to
 * ModuleKt.module, and gathers them into one list for starting Koin. The two false flags mean a
 * module neither creates its instances at start nor permits overrides by default; single
 * definitions, such as the client dependency getter, can still set their own override flag.
 */
package app.di.modules;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

final public class DiModules {
    final private static Module discoveryDataSourceModule = ModuleKt.module(
            false, false, DiscoveryDataSourceModule.instance);

    final private static Module clientDependencyModule = ModuleKt.module(
            false, false, ClientDependencyModule.instance);

    final private static Module discoveryRepositoryModule = ModuleKt.module(
            false, false, DiscoveryRepositoryModule.instance);

    final private static Module discoveryUseCaseModule = ModuleKt.module(
            false, false, DiscoveryUseCaseModule.instance);

    final private static Module wHProviderModule = ModuleKt.module(
            false, false, WHProviderModule.instance);

    final private static Module networkModule = ModuleKt.module(
            false, false, NetworkModule.INSTANCE);

    final private static Module schedulerModule = ModuleKt.module(
            false, false, SchedulerModule.instance);

    final private static ArrayList<Module> modules = CollectionsKt.arrayListOf(
            networkModule, discoveryDataSourceModule, discoveryRepositoryModule, discoveryUseCaseModule
            , wHProviderModule, clientDependencyModule, schedulerModule
    );

    /**
     * Returns the same mutable list on every call, in the order network, data source, repository,
     * use case, WH provider, client dependency, scheduler; a change made by one caller is seen by
     * all later callers.
     */
    final public static ArrayList<Module> getModules() {
        return modules;
    }
}
