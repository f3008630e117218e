/*
 * Fetches the PlaceholderBuilder from a Koin scope when invoked and returns it, so the helper that
 * owns it can resolve the dependency lazily. Construction only stores the scope, qualifier and
 * parameter supplier, and no lookup happens until invoke runs.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class TokenContentUtilsProvider extends Lambda<PlaceholderBuilder> implements Function0<PlaceholderBuilder> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final PlaceholderBuilder invoke() {
        Scope receiver = this.scope;
        Qualifier definitionQualifier = this.qualifier;
        Function0 definitionParameters = this.parameters;
        // When the parameters supplier is non-null, Koin uses it to build the definition
        // parameters for this lookup.
        return (PlaceholderBuilder) receiver.get(Reflection.getOrCreateKotlinClass(PlaceholderBuilder.class), definitionQualifier, definitionParameters);
    }

    public TokenContentUtilsProvider(Scope receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
