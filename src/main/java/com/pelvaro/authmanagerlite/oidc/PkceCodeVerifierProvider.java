/*
 * Zero-argument function that, when invoked, asks the stored Koin scope for a PKCECodeVerifierUtil
 * using the stored qualifier and parameters. OidcAuthenticator wraps it in a lazy value and leaves
 * both of those null.
 */
package com.pelvaro.authmanagerlite.oidc;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PkceCodeVerifierProvider extends Lambda implements Function0 {

    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;

    public PkceCodeVerifierProvider(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(PKCECodeVerifierUtil.class), this.qualifier, this.parameters);
    }
}
