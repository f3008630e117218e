/*
 * Supplies the deferred factory for a lazy delegate: each invoke asks the stored Koin scope for an
 * IWHGetClientDependency, passing on the qualifier and parameter supplier captured at
 * construction. WHClientDependencyHolder wraps one in a lazy holder, so the lookup runs once.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ClientDependencyInitializer extends Lambda<IWHGetClientDependency> implements kotlin.jvm.functions.Function0<IWHGetClientDependency> {
    final org.koin.core.qualifier.Qualifier qualifier;
    final org.koin.core.scope.Scope scope;
    final kotlin.jvm.functions.Function0 parameters;

    public ClientDependencyInitializer(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final IWHGetClientDependency invoke() {
        // The cast assumes the scope returns the requested type, and a definition of another type
        // fails here with ClassCastException.
        return (IWHGetClientDependency) this.scope.get(Reflection.getOrCreateKotlinClass(IWHGetClientDependency.class), qualifier, parameters);
    }
}
