package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.sso.PostTokenUtils;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class SsoSessionFactory extends Lambda<PostTokenUtils> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PostTokenUtils> {

    public static final SsoSessionFactory INSTANCE = new SsoSessionFactory();

    SsoSessionFactory() {
        super(2);
    }

    /**
     * Returns a new PostTokenUtils on each call, built with no arguments. The resolver and params
     * are only handed to Intrinsics.checkParameterIsNotNull.
     */
    @Override
    public PostTokenUtils invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new PostTokenUtils();
    }
}
