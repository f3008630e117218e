/*
 * Supplies a CodeSet from the captured Koin scope on demand. TrustedAppChecker wraps it in lazy,
 * so the hash codes it compares against are fetched at first use rather than at construction.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class TrustedAppCertHashProviderFactory extends Lambda<CodeSet> implements Function0<CodeSet> {
  final Scope scope;
  final Qualifier qualifier;
  final Function0 parameters;

  public TrustedAppCertHashProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final CodeSet invoke() {
    return (CodeSet) this.scope.get(Reflection.getOrCreateKotlinClass(CodeSet.class), this.qualifier, this.parameters);
  }
}
