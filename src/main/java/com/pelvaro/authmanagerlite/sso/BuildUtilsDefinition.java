package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.AndroidVersionChecks;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies the AndroidVersionChecks that SsoTokenStore uses to choose close() or release(), by
 * asking scope for that type; the other two arguments come as null.
 */
public final class BuildUtilsDefinition extends Lambda<AndroidVersionChecks> implements kotlin.jvm.functions.Function0<AndroidVersionChecks> {
    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public BuildUtilsDefinition(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final AndroidVersionChecks invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        return (AndroidVersionChecks) scope.get(Reflection.getOrCreateKotlinClass(AndroidVersionChecks.class), qualifier, parameters);
    }
}
