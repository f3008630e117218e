/*
 * Zero-argument Kotlin function that, when invoked, asks the captured Koin scope for the
 * TrustedPackages definition matching the stored qualifier and parameter supplier, which lets lazy
 * postpone the lookup until first access.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DebugTrustedAppsProviderFactory extends Lambda<TrustedPackages> implements Function0<TrustedPackages> {
  final Scope scope;
  final Qualifier qualifier;
  final Function0 parameters;

  public DebugTrustedAppsProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final TrustedPackages invoke() {
    return (TrustedPackages) this.scope.get(Reflection.getOrCreateKotlinClass(TrustedPackages.class), this.qualifier, this.parameters);
  }
}
