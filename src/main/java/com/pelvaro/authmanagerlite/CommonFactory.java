/*
 * Koin definition function that returns a new PlaceholderBuilder, made with no arguments, on each
 * invocation; the registration's Kind decides whether that is once or per lookup.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Instances of this class do NOT maintain state.
final class CommonFactory extends Lambda<PlaceholderBuilder> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PlaceholderBuilder> {

    public static final CommonFactory INSTANCE = new CommonFactory();

    CommonFactory() {
        super(2);
    }

    @Override
    public PlaceholderBuilder invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        // The scope and params are only checked for null here; no dependency is pulled from them.
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        return new PlaceholderBuilder();
    }
}
