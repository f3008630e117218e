/*
 * Koin definition lambda that returns a new OidcDiscoveryRepository each time it is invoked.
 * Whether callers share that instance depends on the Kind of the definition it is attached to.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class TaskCallbackFactory extends Lambda<OidcDiscoveryRepository> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OidcDiscoveryRepository> {
    public static final TaskCallbackFactory INSTANCE = new TaskCallbackFactory();

    TaskCallbackFactory() {
        super(2);
    }

    /**
     * Both the scope and the definition parameters are ignored.
     */
    public final OidcDiscoveryRepository create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new OidcDiscoveryRepository();
    }

    @Override
    public OidcDiscoveryRepository invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Forwards Koin's call to create.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
