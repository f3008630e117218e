/*
 * A function object with no arguments that performs one Koin lookup per invoke. SsoTokenStore
 * wraps it in a lazy delegate, so the lookup happens the first time an IN-clause is built, and the
 * instance is kept for later queries.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies the PlaceholderBuilder that SsoTokenStore uses for its IN-clause placeholders, by
 * asking scope for that type; the other two arguments come as null.
 */
public final class TokenContentUtilsDefinition extends Lambda<PlaceholderBuilder> implements kotlin.jvm.functions.Function0<PlaceholderBuilder> {
    final org.koin.core.scope.Scope scope;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public TokenContentUtilsDefinition(org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final PlaceholderBuilder invoke() {
        org.koin.core.scope.Scope scope = this.scope;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        // PlaceholderBuilder's Kotlin class is the lookup key, and qualifier and parameters are
        // forwarded as stored.
        return (PlaceholderBuilder) scope.get(Reflection.getOrCreateKotlinClass(PlaceholderBuilder.class), qualifier, parameters);
    }
}
