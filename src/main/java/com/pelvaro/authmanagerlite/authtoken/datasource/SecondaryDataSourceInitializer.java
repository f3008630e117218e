package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;

import j0.v.d.u_2;

// Resolves the secondary token data source from the given Koin scope.
public final class SecondaryDataSourceInitializer extends j0.v.d.l_2 implements j0.v.c.a_2<TokenRequestService> {
    final u0.b.b.m.a_2 scope;

    final u0.b.b.k.a_2 qualifier;

    final j0.v.c.a_2 parameters;

    /**
     * A null qualifier or null parameters are accepted. The repository passes a named qualifier
     * and null parameters.
     */
    public SecondaryDataSourceInitializer(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        u0.b.b.m.a_2 scope = this.scope;
        u0.b.b.k.a_2 qualifier = this.qualifier;
        j0.v.c.a_2 parameters = this.parameters;
        // Each invoke performs a fresh Koin lookup for TokenRequestService. Nothing is cached at
        // this level.
        return scope.a(u_2.a(TokenRequestService.class), qualifier, parameters);
    }
}
