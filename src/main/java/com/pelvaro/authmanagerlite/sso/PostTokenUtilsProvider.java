/*
 * Koin lookup function that resolves PostTokenUtils, which builds the job argument arrays, from a
 * scope by class with the stored qualifier and parameters; TokenJobScheduler calls it through a
 * Lazy.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class PostTokenUtilsProvider extends Lambda<PostTokenUtils> implements Function0<PostTokenUtils> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public PostTokenUtilsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final PostTokenUtils invoke() {
        // Each call repeats the scope lookup.
        return (PostTokenUtils)this.scope.get(Reflection.getOrCreateKotlinClass(PostTokenUtils.class), this.qualifier, this.parameters);
    }
}
