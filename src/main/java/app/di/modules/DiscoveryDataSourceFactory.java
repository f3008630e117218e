/*
 * Creation function Koin runs for the IDiscoveryDataSource singleton named
 * discoveryNetworkDataSourceName: it checks that the scope and parameters are non-null and returns
 * a new NetworkDiscoveryDataSource, using neither argument otherwise.
 */
package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class DiscoveryDataSourceFactory extends Lambda<NetworkDiscoveryDataSource> implements Function2<Scope, DefinitionParameters, NetworkDiscoveryDataSource> {
    public static final DiscoveryDataSourceFactory instance;

    public final NetworkDiscoveryDataSource create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new NetworkDiscoveryDataSource();
    }

    @Override
    public NetworkDiscoveryDataSource invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    DiscoveryDataSourceFactory() {
        // Arity 2 matches the scope and parameters Koin passes to a definition function.
        super(2);
    }

    static {
        DiscoveryDataSourceFactory factory = new DiscoveryDataSourceFactory();
        instance = factory;
    }
}
