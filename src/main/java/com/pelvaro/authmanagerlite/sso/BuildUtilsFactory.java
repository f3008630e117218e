/*
 * Defers resolving AndroidVersionChecks from the captured Koin scope until invoke runs.
 * TrustedAppChecker hands it to lazy with a null qualifier and null parameters, so only the first
 * access to its version checks performs the lookup.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class BuildUtilsFactory extends Lambda<AndroidVersionChecks> implements Function0<AndroidVersionChecks> {
  final Scope scope;
  final Qualifier qualifier;
  final Function0 parameters;

  public BuildUtilsFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final AndroidVersionChecks invoke() {
    // The cast relies on the scope returning an instance of the class key it was asked for.
    return (AndroidVersionChecks) this.scope.get(Reflection.getOrCreateKotlinClass(AndroidVersionChecks.class), this.qualifier, this.parameters);
  }
}
