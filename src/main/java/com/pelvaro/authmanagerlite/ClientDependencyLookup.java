package com.pelvaro.authmanagerlite;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the client dependency from a stored property rather than building a new object.
 */
final class ClientDependencyLookup extends Lambda<IAMLClientDependency> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IAMLClientDependency> {

    public static final ClientDependencyLookup INSTANCE = new ClientDependencyLookup();

    ClientDependencyLookup() {
        super(2);
    }

    @Override
    public IAMLClientDependency invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "it");
        org.koin.core.Koin koin = AMLKoinProvider.INSTANCE.getKoin();
        // With no instance, this never returns normally: throw null raises NullPointerException if
        // Intrinsics.throwNpe() returns. A stored value of another type fails the cast.
        if (koin != null) {
            return (IAMLClientDependency) koin.getProperty("amlClientDependencyProperty");
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
