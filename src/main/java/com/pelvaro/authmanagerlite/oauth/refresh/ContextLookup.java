/*
 * Zero-argument function that resolves the Android Context from a Koin scope when invoked. The
 * data source wraps it in a lazy delegate, so the lookup runs once, on first use.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ContextLookup extends Lambda<Context> implements Function0<Context> {
	final Scope scope;
	final Qualifier qualifier;
	final Function0 defaultParameters;

	public ContextLookup(Scope receiver, Qualifier qualifier, Function0 defaultParameters) {
		super(0);
		this.scope = receiver;
		this.qualifier = qualifier;
		this.defaultParameters = defaultParameters;
	}

	@Override
	public final Context invoke() {
		// A null qualifier and null parameter supplier select the unqualified definition with no
		// parameters.
		return (Context) this.scope.get(Reflection.getOrCreateKotlinClass(Context.class), this.qualifier, this.defaultParameters);
	}
}
