/*
 * Zero-argument function that looks up a TokenRepository in its stored Koin scope, with the stored
 * qualifier and parameters, whenever it is invoked. Wrapped in kotlin.LazyKt.lazy, this runs once,
 * on first access.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;

import kotlin.jvm.internal.Reflection;

public final class DbOperationHelperProvider extends kotlin.jvm.internal.Lambda<TokenRepository> implements kotlin.jvm.functions.Function0<TokenRepository> {
  final org.koin.core.scope.Scope scope;
  final org.koin.core.qualifier.Qualifier qualifier;
  final kotlin.jvm.functions.Function0 parameters;

  public DbOperationHelperProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final TokenRepository invoke() {
    org.koin.core.scope.Scope koinScope = this.scope;
    org.koin.core.qualifier.Qualifier koinQualifier = this.qualifier;
    kotlin.jvm.functions.Function0 definitionParameters = this.parameters;
    // With a named qualifier such as primaryDBHelper, only the definition registered under that
    // name matches; Koin throws if there is none.
    return (TokenRepository) koinScope.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), koinQualifier, definitionParameters);
  }
}
