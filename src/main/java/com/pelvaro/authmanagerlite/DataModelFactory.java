/*
 * Supplies a stateless Koin producer function: the shared INSTANCE takes a scope and definition
 * parameters and returns a new OAuthTokenDataSource by way of create, to which invoke forwards.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.oauth.refresh.OAuthTokenDataSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The arity of 2 given to Lambda matches Function2's scope and parameters arguments; since the
 * class holds no fields, one INSTANCE can serve every definition that uses it.
 */
final class DataModelFactory extends Lambda<OAuthTokenDataSource> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OAuthTokenDataSource> {

    public static final DataModelFactory INSTANCE = new DataModelFactory();

    DataModelFactory() {
        super(2);
    }

    /**
     * Both arguments are only passed to Intrinsics.checkParameterIsNotNull; each call builds a new OAuthTokenDataSource from
     * its no-argument constructor.
     */
    public final OAuthTokenDataSource create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new OAuthTokenDataSource();
    }

    @Override
    public OAuthTokenDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Function2 entry point; it forwards both arguments to create unchanged.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
