package com.pelvaro.authmanagerlite.sso;

import j0.v.c.Function0;
import j0.v.d.Lambda;
import j0.v.d.Reflection;

import u0.b.b.k.Qualifier;
import u0.b.b.m.Scope;

public final class AppCertHashGeneratorFactory extends Lambda implements Function0<AppCertHashGenerator> {
  final Scope scope;
  final Qualifier qualifier;
  final Function0 parameters;

  public AppCertHashGeneratorFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final AppCertHashGenerator invoke() {
    return this.scope.get(Reflection.getOrCreateKotlinClass(AppCertHashGenerator.class), this.qualifier, this.parameters);
  }
}
