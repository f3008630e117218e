package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.database.PrimaryDbDataSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state: create ignores both arguments and builds a new PrimaryDbDataSource on every
 * call.
 */
final class PrimaryDbDataSourceFactory extends Lambda implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PrimaryDbDataSource> {
    public static final PrimaryDbDataSourceFactory INSTANCE = new PrimaryDbDataSourceFactory();

    PrimaryDbDataSourceFactory() {
        super(2);
    }

    public final PrimaryDbDataSource create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new PrimaryDbDataSource();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Arguments of any other type throw ClassCastException at this cast.
        return create((org.koin.core.scope.Scope) o, (org.koin.core.parameter.DefinitionParameters) o1);
    }
}
