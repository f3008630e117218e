/*
 * Wraps a deferred lookup of an AppCertHashGenerator from a Koin scope as a zero-argument Kotlin
 * function, so a lazy delegate can resolve it on first access instead of when its owner is built.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class AppCertHashGeneratorFactory extends Lambda<AppCertHashGenerator> implements Function0<AppCertHashGenerator> {
  final Scope scope;
  final Qualifier qualifier;
  final Function0 parameters;

  public AppCertHashGeneratorFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
    // Arity 0 matches Function0, since invoke takes no arguments and all inputs are captured
    // fields.
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final AppCertHashGenerator invoke() {
    return (AppCertHashGenerator) this.scope.get(Reflection.getOrCreateKotlinClass(AppCertHashGenerator.class), this.qualifier, this.parameters);
  }
}
