/*
 * Creation function for the unnamed IWHProvider singleton: after null checks on the Koin scope and
 * parameters it returns a new StoreHelperProvider.
 */
package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class WHProviderFactory extends Lambda<StoreHelperProvider> implements Function2<Scope, DefinitionParameters, StoreHelperProvider>{

    WHProviderFactory() {
        super(2);
    }

    /**
     * Declared after the constructor, but still set during class initialization, before
     * WHProviderModule reads it.
     */
    final public static WHProviderFactory instance = new WHProviderFactory();

    public final StoreHelperProvider create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new StoreHelperProvider();
    }

    @Override
    public StoreHelperProvider invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }
}
