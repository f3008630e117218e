/*
 * Creation function for the IWHClientDependency singleton: Koin calls invoke with the resolving
 * scope and any definition parameters, and create uses neither beyond the null checks and returns
 * a new WHClientDependencyHolder.
 */
package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ClientDependencyWrapperFactory extends Lambda<WHClientDependencyHolder> implements Function2<Scope, DefinitionParameters, WHClientDependencyHolder> {
    public static final ClientDependencyWrapperFactory instance;

    public final WHClientDependencyHolder create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new WHClientDependencyHolder();
    }

    @Override
    public WHClientDependencyHolder invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    ClientDependencyWrapperFactory() {
        super(2);
    }

    static {
        // Built once when the class loads, and ClientDependencyModule reuses this one object for
        // its definition.
        ClientDependencyWrapperFactory factory = new ClientDependencyWrapperFactory();
        instance = factory;
    }
}
