package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.IDSAuthDbOperationHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link IDSAuthDbOperationHelper} from the given Koin scope. */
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

    /**
     * ActionBarPresenter passes the "secondaryDbHelper" qualifier, so this resolves that named
     * binding rather than the unnamed one. It runs on the first getValue of the Lazy.
     */
    @Override
    public final IDSAuthDbOperationHelper invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(IDSAuthDbOperationHelper.class), qualifier, parameters);
    }
}
