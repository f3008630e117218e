/*
 * Zero-argument function that looks up an SsoTokenStore in its captured Koin scope with the stored
 * qualifier and parameters. Wrapped in kotlin.LazyKt.lazy, the lookup happens once, on first
 * access.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.sso.SsoTokenStore;

import kotlin.jvm.internal.Reflection;

public final class SsoUtilsProvider extends kotlin.jvm.internal.Lambda<SsoTokenStore> implements kotlin.jvm.functions.Function0<SsoTokenStore> {
  final org.koin.core.scope.Scope scope;
  final org.koin.core.qualifier.Qualifier qualifier;
  final kotlin.jvm.functions.Function0 parameters;

  public SsoUtilsProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final SsoTokenStore invoke() {
    org.koin.core.scope.Scope koinScope = this.scope;
    org.koin.core.qualifier.Qualifier koinQualifier = this.qualifier;
    kotlin.jvm.functions.Function0 definitionParameters = this.parameters;
    // A null qualifier means the unnamed SsoTokenStore definition; if that definition is missing,
    // Koin throws at first access.
    return (SsoTokenStore) koinScope.get(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), koinQualifier, definitionParameters);
  }
}
