package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Lazy initializer that resolves PlaceholderBuilder from the Koin scope on invoke(). It forwards
 * the stored qualifier and parameters, and nothing is looked up until then.
 */
public final class TokenContentUtilsFactory extends Lambda<PlaceholderBuilder> implements Function0<PlaceholderBuilder> {
    @Override
    public final PlaceholderBuilder invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (PlaceholderBuilder) scope.get(Reflection.getOrCreateKotlinClass(PlaceholderBuilder.class), qualifier, parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public TokenContentUtilsFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
