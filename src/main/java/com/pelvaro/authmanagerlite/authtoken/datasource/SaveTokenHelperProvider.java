/*
 * Zero-argument function that resolves a TokenJobScheduler from the Koin scope it was given, using
 * the stored qualifier and parameters. As a lazy initializer, it runs when the scheduler is first
 * needed rather than at construction.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;

import kotlin.jvm.internal.Reflection;

public final class SaveTokenHelperProvider extends kotlin.jvm.internal.Lambda<TokenJobScheduler> implements kotlin.jvm.functions.Function0<TokenJobScheduler> {
  final org.koin.core.scope.Scope scope;
  final org.koin.core.qualifier.Qualifier qualifier;
  final kotlin.jvm.functions.Function0 parameters;

  public SaveTokenHelperProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final TokenJobScheduler invoke() {
    org.koin.core.scope.Scope koinScope = this.scope;
    org.koin.core.qualifier.Qualifier koinQualifier = this.qualifier;
    kotlin.jvm.functions.Function0 definitionParameters = this.parameters;
    // Every invoke makes a new lookup. Koin throws if no matching TokenJobScheduler definition is
    // registered in this scope.
    return (TokenJobScheduler) koinScope.get(Reflection.getOrCreateKotlinClass(TokenJobScheduler.class), koinQualifier, definitionParameters);
  }
}
