package com.pelvaro.authmanagerlite;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link CtxStoreSdkHelper} from the given Koin scope. */
public final class AuthManager$$special$$inlined$inject$5 extends Lambda<CtxStoreSdkHelper> implements Function0<CtxStoreSdkHelper> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public AuthManager$$special$$inlined$inject$5(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final CtxStoreSdkHelper invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (CtxStoreSdkHelper) scope.get(Reflection.getOrCreateKotlinClass(CtxStoreSdkHelper.class), qualifier, parameters);
    }
}
