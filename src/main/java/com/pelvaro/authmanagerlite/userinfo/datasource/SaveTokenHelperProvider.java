/*
 * Looks up the TokenJobScheduler in a Koin scope on each invocation and acts as the initializer
 * for a lazy delegate. The fields keep the scope, qualifier and parameter supplier captured at
 * construction, and invoke passes them straight to Scope.get.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SaveTokenHelperProvider extends Lambda<TokenJobScheduler> implements Function0<TokenJobScheduler> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final TokenJobScheduler invoke() {
        Scope receiver = this.scope;
        Qualifier definitionQualifier = this.qualifier;
        Function0 definitionParameters = this.parameters;
        return (TokenJobScheduler) receiver.get(Reflection.getOrCreateKotlinClass(TokenJobScheduler.class), definitionQualifier, definitionParameters);
    }

    /**
     * Qualifier and parameters may be null; the owning helper passes null for both.
     */
    public SaveTokenHelperProvider(Scope receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
