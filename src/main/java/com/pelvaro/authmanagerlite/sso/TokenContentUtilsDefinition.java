package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.PlaceholderBuilder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies the PlaceholderBuilder that SsoTokenStore uses for its IN-clause placeholders, by
 * asking receiver$0 for that type; the other two arguments come as null.
 */
public final class TokenContentUtilsDefinition extends Lambda<PlaceholderBuilder> implements kotlin.jvm.functions.Function0<PlaceholderBuilder> {
    final org.koin.core.scope.Scope receiver$0;
    final org.koin.core.qualifier.Qualifier receiver$1;
    final kotlin.jvm.functions.Function0 receiver$2;

    public TokenContentUtilsDefinition(org.koin.core.scope.Scope receiver$0, org.koin.core.qualifier.Qualifier receiver$1, kotlin.jvm.functions.Function0 receiver$2) {
        super(0);
        this.receiver$0 = receiver$0;
        this.receiver$1 = receiver$1;
        this.receiver$2 = receiver$2;
    }

    @Override
    public final PlaceholderBuilder invoke() {
        org.koin.core.scope.Scope receiver$0 = this.receiver$0;
        org.koin.core.qualifier.Qualifier qualifier$iv = this.receiver$1;
        kotlin.jvm.functions.Function0 parameters$iv = this.receiver$2;
        return (PlaceholderBuilder) receiver$0.get(Reflection.getOrCreateKotlinClass(PlaceholderBuilder.class), qualifier$iv, parameters$iv);
    }
}
