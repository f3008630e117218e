/*
 * Zero-argument function that fetches the OidcDbWriter from a Koin scope. It is the lazy
 * initializer for the writer that stores tokens fetched from trusted apps.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.tokenrefresh.datasource.OidcDbWriter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DbOperationHelperLookup extends Lambda<OidcDbWriter> implements Function0<OidcDbWriter> {
	final Scope scope;
	final Qualifier qualifier;
	final Function0 defaultParameters;

	public DbOperationHelperLookup(Scope receiver, Qualifier qualifier, Function0 defaultParameters) {
		super(0);
		this.scope = receiver;
		this.qualifier = qualifier;
		this.defaultParameters = defaultParameters;
	}

	@Override
	public final OidcDbWriter invoke() {
		// Resolves by class, passing the stored qualifier and parameter supplier through. The cast
		// expects the registered instance to be an OidcDbWriter.
		return (OidcDbWriter) this.scope.get(Reflection.getOrCreateKotlinClass(OidcDbWriter.class), this.qualifier, this.defaultParameters);
	}
}
