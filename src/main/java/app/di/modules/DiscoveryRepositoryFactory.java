/*
 * Creation function for the IDiscoveryRepository definition: after non-null checks on the scope
 * and parameters it returns a new DiscoveryRepository.
 */
package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class DiscoveryRepositoryFactory extends Lambda<DiscoveryRepository> implements Function2<Scope, DefinitionParameters, DiscoveryRepository> {
    public static final DiscoveryRepositoryFactory instance;

    /**
     * The definition is of kind Factory, so Koin calls this on every lookup and callers do not
     * share a repository instance.
     */
    public final DiscoveryRepository create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new DiscoveryRepository();
    }

    @Override
    public DiscoveryRepository invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    DiscoveryRepositoryFactory() {
        super(2);
    }

    static {
        DiscoveryRepositoryFactory factory = new DiscoveryRepositoryFactory();
        instance = factory;
    }
}
