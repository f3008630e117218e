/*
 * Zero-argument function that resolves the ILogger from a Koin scope. The data source wraps it in
 * a lazy delegate, so the logger is resolved once, at the first log call.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class LoggerLookup extends Lambda<ILogger> implements Function0<ILogger> {
	final Scope scope;
	final Qualifier qualifier;
	final Function0 defaultParameters;

	public LoggerLookup(Scope receiver, Qualifier qualifier, Function0 defaultParameters) {
		super(0);
		this.scope = receiver;
		this.qualifier = qualifier;
		this.defaultParameters = defaultParameters;
	}

	@Override
	public final ILogger invoke() {
		// Each invoke queries the scope again; caching is left to the lazy wrapper.
		return (ILogger) this.scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), this.qualifier, this.defaultParameters);
	}
}
