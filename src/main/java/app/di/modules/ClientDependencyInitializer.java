package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import j0.v.d.l_2;
import j0.v.d.u_2;

/**
 * Supplier behind WHClientDependencyHolder's lazy value. Each invoke asks the scope for an
 * IWHGetClientDependency.
 */
public final class ClientDependencyInitializer extends l_2 implements j0.v.c.a_2<IWHGetClientDependency> {
    final u0.b.b.k.a_2 qualifier;
    final u0.b.b.m.a_2 scope;
    final j0.v.c.a_2 parameters;

    public ClientDependencyInitializer(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Uses the qualifier passed in. WHClientDependencyHolder supplies a named one and null
        // parameters.
        return this.scope.a(u_2.a(IWHGetClientDependency.class), qualifier, parameters);
    }
}
