package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.data.parser.DateLifetimeParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the date lifetime parser. */
final class DataRecordFactory extends Lambda
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DateLifetimeParser> {

    public static final DataRecordFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.d with their names and are not otherwise used. Every call builds a
     * new DateLifetimeParser.
     */
    public final DateLifetimeParser create (org.koin.core.scope.Scope receiver$0, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.d(receiver$0, "receiver$0");
        Intrinsics.d(it, "it");
        return new DateLifetimeParser();
    }

    DataRecordFactory()
    {
        // Arity 2 matches Function2.
        super(2);
    }

    static
    {
        DataRecordFactory instance = new DataRecordFactory();
        INSTANCE = instance;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Other argument types raise ClassCastException.
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
