/*
 * Performs the same deferred lookup as ClientDependencyInitializer, but for IWHProvider: invoke
 * fetches it from the captured Koin scope with the captured qualifier and parameter supplier.
 * WHProviderHolder builds one with a null qualifier and null parameters, so the unnamed
 * IWHProvider definition is the one resolved.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHProvider;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProviderInitializer extends Lambda<IWHProvider> implements kotlin.jvm.functions.Function0<IWHProvider> {
    final org.koin.core.qualifier.Qualifier qualifier;
    final org.koin.core.scope.Scope scope;
    final kotlin.jvm.functions.Function0 parameters;

    public ProviderInitializer(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final IWHProvider invoke() {
        return (IWHProvider) this.scope.get(Reflection.getOrCreateKotlinClass(IWHProvider.class), qualifier, parameters);
    }
}
