/*
 * Creation function for the UseCase bound under discoveryUseCaseName: it null-checks the Koin
 * scope and parameters, ignores them otherwise, and returns a new DiscoveryDocumentUseCase.
 */
package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class DiscoveryUseCaseFactory extends Lambda<DiscoveryDocumentUseCase> implements Function2<Scope, DefinitionParameters, DiscoveryDocumentUseCase> {
    public static final DiscoveryUseCaseFactory instance;

    /**
     * Called once per lookup, since the module declares this definition with the Factory kind.
     */
    public final DiscoveryDocumentUseCase create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new DiscoveryDocumentUseCase();
    }

    @Override
    public DiscoveryDocumentUseCase invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    DiscoveryUseCaseFactory() {
        super(2);
    }

    static {
        // One shared factory object, set when the class loads.
        DiscoveryUseCaseFactory factory = new DiscoveryUseCaseFactory();
        instance = factory;
    }
}
