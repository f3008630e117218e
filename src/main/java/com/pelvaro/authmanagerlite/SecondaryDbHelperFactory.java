/*
 * Koin definition lambda behind CoreModule's TokenRepository binding named secondaryDbHelper. The
 * binding is a Single, so the SecondaryAuthTokenRepository built here is made once and shared.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.authtoken.datasource.SecondaryAuthTokenRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SecondaryDbHelperFactory extends Lambda<SecondaryAuthTokenRepository> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SecondaryAuthTokenRepository> {
    public static final SecondaryDbHelperFactory INSTANCE = new SecondaryDbHelperFactory();

    SecondaryDbHelperFactory() {
        super(2);
    }

    /**
     * Ignores both arguments and calls the no-argument constructor.
     */
    public final SecondaryAuthTokenRepository create(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        return new SecondaryAuthTokenRepository();
    }

    @Override
    public SecondaryAuthTokenRepository invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Koin calls invoke, which just delegates to create.
        return create((org.koin.core.scope.Scope) scope, (org.koin.core.parameter.DefinitionParameters) parameters);
    }
}
