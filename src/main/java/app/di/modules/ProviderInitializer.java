package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHProvider;

import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Supplier behind WHProviderHolder's lazy provider. Each invoke asks the scope for an IWHProvider.
 */
public final class ProviderInitializer extends l_2 implements j0.v.c.a_2<IWHProvider> {
    final u0.b.b.k.a_2 qualifier;
    final u0.b.b.m.a_2 scope;
    final j0.v.c.a_2 parameters;

    public ProviderInitializer(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // qualifier and parameters may be null. WHProviderHolder passes null for both.
        return this.scope.a(u_2.a(IWHProvider.class), qualifier, parameters);
    }
}
