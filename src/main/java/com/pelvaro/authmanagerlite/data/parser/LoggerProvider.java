/*
 * A Function0 that resolves ILogger from the Koin scope it holds, with the stored qualifier and
 * parameters. BaseXmlParser wraps it in LazyKt.lazy with null qualifier and parameters, so the
 * logger is looked up on first use.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Provider class to inject Logger during runtime.
 */
public final class LoggerProvider extends Lambda<ILogger> implements Function0<ILogger> {

  public LoggerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
    // Arity 0 matches Function0.
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  final Scope scope;
  final Qualifier qualifier;
  final Function0 parameters;

  @Override
  public final ILogger invoke() {
    final Scope scope = this.scope;
    return (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), qualifier, parameters);
  }
}
