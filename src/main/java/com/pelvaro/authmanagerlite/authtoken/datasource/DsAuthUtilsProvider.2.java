package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.DSAuthUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link DSAuthUtils} from the given Koin scope. */
public final class DsAuthUtilsProvider extends Lambda implements Function0<DSAuthUtils> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public DsAuthUtilsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Runs once, on the first getValue of the Lazy in ActionBarPresenter. A null qualifier and
     * null parameters ask Koin for the unnamed DSAuthUtils binding.
     */
    @Override
    public final DSAuthUtils invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(DSAuthUtils.class), qualifier, parameters);
    }
}
