package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.IAMLClientDependency;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link IAMLClientDependency} from the given Koin scope. */
public final class AmClientDependencyProvider extends Lambda<IAMLClientDependency> implements Function0<IAMLClientDependency> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public AmClientDependencyProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * DSAuthNetworkDataSource passes the "amlClientDependencyWrapper" qualifier, so this resolves that
     * named binding. It runs on the first getValue of the Lazy.
     */
    @Override
    public final IAMLClientDependency invoke() {
        return (IAMLClientDependency) scope.get(Reflection.getOrCreateKotlinClass(IAMLClientDependency.class), qualifier, parameters);
    }
}
