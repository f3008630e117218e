/*
 * Zero-argument function that fetches an AuthTokenHelper from the Koin scope given at
 * construction, using the stored qualifier and parameters. Used as a lazy initializer, so the
 * lookup happens only on first use.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;

import kotlin.jvm.internal.Reflection;

public final class DsAuthUtilsProvider extends kotlin.jvm.internal.Lambda<AuthTokenHelper> implements kotlin.jvm.functions.Function0<AuthTokenHelper> {
  final org.koin.core.scope.Scope scope;
  final org.koin.core.qualifier.Qualifier qualifier;
  final kotlin.jvm.functions.Function0 parameters;

  public DsAuthUtilsProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final AuthTokenHelper invoke() {
    org.koin.core.scope.Scope koinScope = this.scope;
    org.koin.core.qualifier.Qualifier koinQualifier = this.qualifier;
    kotlin.jvm.functions.Function0 definitionParameters = this.parameters;
    // Each invocation makes a new lookup. Null qualifier and parameters mean the unnamed
    // definition with no definition parameters.
    return (AuthTokenHelper) koinScope.get(Reflection.getOrCreateKotlinClass(AuthTokenHelper.class), koinQualifier, definitionParameters);
  }
}
