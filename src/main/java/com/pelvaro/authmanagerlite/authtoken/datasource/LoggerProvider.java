/*
 * Zero-argument function that resolves an ILogger from the Koin scope captured at construction,
 * with the stored qualifier and parameters. Used as a lazy initializer, so nothing is resolved
 * until the logger is first needed.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.internal.Reflection;

public final class LoggerProvider extends kotlin.jvm.internal.Lambda<ILogger> implements kotlin.jvm.functions.Function0<ILogger> {
  final org.koin.core.scope.Scope scope;
  final org.koin.core.qualifier.Qualifier qualifier;
  final kotlin.jvm.functions.Function0 parameters;

  public LoggerProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final ILogger invoke() {
    org.koin.core.scope.Scope koinScope = this.scope;
    org.koin.core.qualifier.Qualifier koinQualifier = this.qualifier;
    kotlin.jvm.functions.Function0 definitionParameters = this.parameters;
    // Koin throws here if no matching ILogger definition is registered in that scope.
    return (ILogger) koinScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), koinQualifier, definitionParameters);
  }
}
