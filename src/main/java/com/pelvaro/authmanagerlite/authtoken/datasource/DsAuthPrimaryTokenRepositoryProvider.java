package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.contracts.IDSAuthPrimaryTokenRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves {@link IDSAuthPrimaryTokenRepository} from the given Koin scope. */
public final class DsAuthPrimaryTokenRepositoryProvider extends Lambda<IDSAuthPrimaryTokenRepository> implements Function0<IDSAuthPrimaryTokenRepository> {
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
     * Runs on the first getValue of the Lazy in ActionBarPresenter. The null qualifier and null
     * parameters it receives there select the unnamed IDSAuthPrimaryTokenRepository binding.
     */
    @Override
    public final IDSAuthPrimaryTokenRepository invoke() {
        return (IDSAuthPrimaryTokenRepository) scope.get(Reflection.getOrCreateKotlinClass(IDSAuthPrimaryTokenRepository.class), qualifier,
                parameters);
    }
}
