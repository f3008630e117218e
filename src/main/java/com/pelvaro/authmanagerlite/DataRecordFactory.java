/*
 * Builds a DateLifetimeParser when Koin resolves that type. DataModule registers the shared
 * INSTANCE as a Single, so the parser is created once per container and then reused. Koin calls
 * invoke, which forwards both arguments unchanged to create.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.data.parser.DateLifetimeParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Creates the date lifetime parser. */
final class DataRecordFactory extends Lambda<DateLifetimeParser> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DateLifetimeParser> {

    public static final DataRecordFactory INSTANCE;

    /**
     * Both arguments go to Intrinsics.checkParameterIsNotNull with their names and are not otherwise used. Every call builds a
     * new DateLifetimeParser.
     */
    public final DateLifetimeParser create (org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it)
    {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new DateLifetimeParser();
    }

    DataRecordFactory()
    {
        // Arity 2 matches the scope and definition parameters that Koin passes.
        super(2);
    }

    static
    {
        DataRecordFactory instance = new DataRecordFactory();
        // Assigned once in the static initializer; the object has no fields, so one shared copy
        // serves every lookup.
        INSTANCE = instance;
    }

    @Override
    public DateLifetimeParser invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        return this.create((org.koin.core.scope.Scope)scope, (org.koin.core.parameter.DefinitionParameters)parameters);
    }
}
