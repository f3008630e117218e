package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.IDSAuthDbOperationHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Deferred lookup of the database helper for LazyKt.lazy, used only when a token is stored.
 * PrimaryTokenRepository passes the qualifier primaryDBHelper to choose the
 * IDSAuthDbOperationHelper binding.
 */
public final class DbOperationHelperProvider extends Lambda implements Function0<IDSAuthDbOperationHelper> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public DbOperationHelperProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final IDSAuthDbOperationHelper invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (IDSAuthDbOperationHelper) scope.get(Reflection.getOrCreateKotlinClass(IDSAuthDbOperationHelper.class), qualifier, parameters);
    }
}
