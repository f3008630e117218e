/*
 * A Function0 that resolves a DateLifetimeParser from the Koin scope it was built with, using the
 * stored qualifier and parameters. When wrapped in LazyKt.lazy, the lookup runs on first access to
 * the lazy value and not at construction.
 */
package com.pelvaro.authmanagerlite.data.parser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Provider class to inject DateLifetimeParser during runtime.
 */
public final class AmlDateParserProvider extends Lambda<DateLifetimeParser> implements Function0<DateLifetimeParser> {

  public AmlDateParserProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
    // Arity 0 matches Function0, since invoke takes no arguments.
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  final Scope scope;
  final Qualifier qualifier;
  final Function0 parameters;

  @Override
  public final DateLifetimeParser invoke() {
    final Scope scope = this.scope;
    return (DateLifetimeParser) scope.get(Reflection.getOrCreateKotlinClass(DateLifetimeParser.class), qualifier, parameters);
  }

}
