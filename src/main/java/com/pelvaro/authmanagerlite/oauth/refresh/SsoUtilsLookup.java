/*
 * Zero-argument function that resolves the SsoTokenStore from a Koin scope. The data source uses
 * the resolved store to request a token from each trusted app.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.sso.SsoTokenStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SsoUtilsLookup extends Lambda<SsoTokenStore> implements Function0<SsoTokenStore> {
	final Scope scope;
	final Qualifier qualifier;
	final Function0 defaultParameters;

	public SsoUtilsLookup(Scope receiver, Qualifier qualifier, Function0 defaultParameters) {
		super(0);
		this.scope = receiver;
		this.qualifier = qualifier;
		this.defaultParameters = defaultParameters;
	}

	@Override
	public final SsoTokenStore invoke() {
		// The qualifier and parameter supplier are passed through as given; the data source passes
		// null for both.
		return (SsoTokenStore) this.scope.get(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), this.qualifier, this.defaultParameters);
	}
}
