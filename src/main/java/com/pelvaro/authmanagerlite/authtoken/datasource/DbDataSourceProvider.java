/*
 * Zero-argument function that, when invoked, asks the Koin scope it was built with for a
 * TokenRequestService, using the stored qualifier and parameters. Passing it to kotlin.LazyKt.lazy
 * delays that lookup until the first getValue call.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;

import kotlin.jvm.internal.Reflection;

public final class DbDataSourceProvider extends kotlin.jvm.internal.Lambda<TokenRequestService> implements kotlin.jvm.functions.Function0<TokenRequestService> {
  final org.koin.core.scope.Scope scope;
  final org.koin.core.qualifier.Qualifier qualifier;
  final kotlin.jvm.functions.Function0 parameters;

  public DbDataSourceProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final TokenRequestService invoke() {
    org.koin.core.scope.Scope koinScope = this.scope;
    org.koin.core.qualifier.Qualifier koinQualifier = this.qualifier;
    kotlin.jvm.functions.Function0 definitionParameters = this.parameters;
    // Each call makes a fresh scope lookup. A null qualifier selects the unnamed definition, and
    // Koin throws if no matching definition is registered.
    return (TokenRequestService) koinScope.get(Reflection.getOrCreateKotlinClass(TokenRequestService.class), koinQualifier, definitionParameters);
  }
}
