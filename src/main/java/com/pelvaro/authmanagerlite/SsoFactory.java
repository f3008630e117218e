package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.CodeSet;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Factory used by [SsoModuleDefinition] to create [CodeSet] instances.
 */
final class SsoFactory extends Lambda<CodeSet> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CodeSet> {
    public static final SsoFactory INSTANCE = new SsoFactory();
    
    SsoFactory() {
        super(2);
    }
    
    /**
     * Builds a new CodeSet on every call. Both arguments are only passed to Intrinsics.checkParameterIsNotNull and play no part
     * in building the instance.
     */
    public final CodeSet createSsoManager(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parametersHolder) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parametersHolder, "it");
        return new CodeSet();
    }

    @Override
    public CodeSet invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parametersHolder) {
        return createSsoManager(scope, parametersHolder);
    }
}
