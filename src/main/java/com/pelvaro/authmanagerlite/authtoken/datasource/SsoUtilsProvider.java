package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.sso.SsoTokenStore;

import j0.v.d.u_2;

public final class SsoUtilsProvider extends j0.v.d.l_2 implements j0.v.c.a_2<SsoTokenStore> {
  final u0.b.b.m.a_2 scope;
  final u0.b.b.k.a_2 qualifier;
  final j0.v.c.a_2 parameters;

  public SsoUtilsProvider(u0.b.b.m.a_2 scope, u0.b.b.k.a_2 qualifier, j0.v.c.a_2 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final SsoTokenStore invoke() {
    u0.b.b.m.a_2 koinScope = this.scope;
    u0.b.b.k.a_2 koinQualifier = this.qualifier;
    j0.v.c.a_2 definitionParameters = this.parameters;
    return (SsoTokenStore) koinScope.a(u_2.a(SsoTokenStore.class), koinQualifier, definitionParameters);
  }
}
