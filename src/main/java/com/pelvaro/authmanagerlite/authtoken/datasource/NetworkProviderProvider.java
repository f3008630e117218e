/*
 * Zero-argument function that resolves an AuthHttpClient from the captured Koin scope, using the
 * stored qualifier and parameters. As a lazy initializer, it defers that lookup to the first use
 * of the client.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.network.AuthHttpClient;

import kotlin.jvm.internal.Reflection;

public final class NetworkProviderProvider extends kotlin.jvm.internal.Lambda<AuthHttpClient> implements kotlin.jvm.functions.Function0<AuthHttpClient> {
  final org.koin.core.scope.Scope scope;
  final org.koin.core.qualifier.Qualifier qualifier;
  final kotlin.jvm.functions.Function0 parameters;

  public NetworkProviderProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final AuthHttpClient invoke() {
    org.koin.core.scope.Scope koinScope = this.scope;
    org.koin.core.qualifier.Qualifier koinQualifier = this.qualifier;
    kotlin.jvm.functions.Function0 definitionParameters = this.parameters;
    // A null qualifier picks the unnamed AuthHttpClient definition. Koin throws when none is
    // registered, and the exception surfaces at that first use.
    return (AuthHttpClient) koinScope.get(Reflection.getOrCreateKotlinClass(AuthHttpClient.class), koinQualifier, definitionParameters);
  }
}
