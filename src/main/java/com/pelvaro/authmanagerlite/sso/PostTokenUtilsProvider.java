package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class PostTokenUtilsProvider extends Lambda<PostTokenUtils> implements Function0<PostTokenUtils> {
    final Scope $this_get;
    final Qualifier $qualifier;
    final Function0 $emptyParameterDefinition;

    public PostTokenUtilsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_get = scope;
        this.$qualifier = qualifier;
        this.$emptyParameterDefinition = parameters;
    }

    @Override
    public final PostTokenUtils invoke() {
        // The resolved object is cast unchecked, so a differently bound type fails here with
        // ClassCastException.
        return (PostTokenUtils)this.$this_get.get(Reflection.getOrCreateKotlinClass(PostTokenUtils.class), this.$qualifier, this.$emptyParameterDefinition);
    }
}
