package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link TokenFetcher} from the given Koin scope. */
public final class DsAuthPrimaryTokenRepositoryProvider extends Lambda<TokenFetcher> implements Function0<TokenFetcher> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public DsAuthPrimaryTokenRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Runs on the first getValue of the Lazy in DSAuthNetworkDataSource. The null qualifier and null
     * parameters it receives there select the unnamed TokenFetcher binding.
     */
    @Override
    public final TokenFetcher invoke() {
        return (TokenFetcher) scope.get(Reflection.getOrCreateKotlinClass(TokenFetcher.class), qualifier,
                parameters);
    }
}
