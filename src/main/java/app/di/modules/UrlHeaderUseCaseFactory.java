/*
 * Creation function for the UseCase named urlHeaderUseCaseName: after null-checking the scope and
 * parameters it returns a new UrlHeaderUseCase.
 */
package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class UrlHeaderUseCaseFactory extends Lambda<UrlHeaderUseCase> implements Function2<Scope, DefinitionParameters, UrlHeaderUseCase> {
    public static final UrlHeaderUseCaseFactory instance;

    /**
     * The definition is of Factory kind, so this runs on every lookup and each caller gets its own
     * UrlHeaderUseCase.
     */
    public final UrlHeaderUseCase create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new UrlHeaderUseCase();
    }

    @Override
    public UrlHeaderUseCase invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    UrlHeaderUseCaseFactory() {
        super(2);
    }

    static {
        UrlHeaderUseCaseFactory factory = new UrlHeaderUseCaseFactory();
        instance = factory;
    }
}
