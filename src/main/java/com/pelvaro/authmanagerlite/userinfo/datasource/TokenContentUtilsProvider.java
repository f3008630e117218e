package com.pelvaro.authmanagerlite.userinfo.datasource;

import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;

import j0.v.c.Function0;
import j0.v.d.Lambda;
import j0.v.d.Reflection;
import u0.b.b.k.Qualifier;
import u0.b.b.m.Scope;

/**
 * Resolves the PlaceholderBuilder from the stored Koin scope on each invoke. The helper passes
 * null qualifier and parameters, so the default binding applies.
 */
public final class TokenContentUtilsProvider extends Lambda implements Function0<PlaceholderBuilder> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final PlaceholderBuilder invoke() {
        Scope receiver = this.scope;
        Qualifier definitionQualifier = this.qualifier;
        Function0 definitionParameters = this.parameters;
        return receiver.get(Reflection.getOrCreateKotlinClass(PlaceholderBuilder.class), definitionQualifier, definitionParameters);
    }

    public TokenContentUtilsProvider(Scope receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
