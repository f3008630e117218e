/*
 * Zero-argument function that resolves the TrustedAppChecker from a Koin scope. The data source
 * asks the resolved checker which packages to query for tokens.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.sso.TrustedAppChecker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class TrustedAppsProviderLookup extends Lambda<TrustedAppChecker> implements Function0<TrustedAppChecker> {
	final Scope scope;
	final Qualifier qualifier;
	final Function0 defaultParameters;

	public TrustedAppsProviderLookup(Scope receiver, Qualifier qualifier, Function0 defaultParameters) {
		super(0);
		this.scope = receiver;
		this.qualifier = qualifier;
		this.defaultParameters = defaultParameters;
	}

	@Override
	public final TrustedAppChecker invoke() {
		// Fetched by Kotlin class from the captured scope. A missing definition fails here, on
		// first lazy access, rather than when the data source is built.
		return (TrustedAppChecker) this.scope.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), this.qualifier, this.defaultParameters);
	}
}
