/*
 * Resolves the IUserInfoRepository behind AuthManager's store URL, store info and SSO token
 * methods.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Lazily resolves the {@link IUserInfoRepository} from the given Koin scope. */
public final class UserInfoRepositoryLookup extends Lambda<IUserInfoRepository> implements Function0<IUserInfoRepository> {
    final Scope scope;
    /**
     * AuthManager passes named("userInfoRepositoryName"), so only the definition registered under
     * that name matches.
     */
    final Qualifier qualifier;
    final Function0 parameters;

    public UserInfoRepositoryLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final IUserInfoRepository invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Called by the Lazy in AuthManager on first use. Each AuthManager has its own Lazy, so
        // separate instances each trigger their own resolution.
        return (IUserInfoRepository) scope.get(Reflection.getOrCreateKotlinClass(IUserInfoRepository.class), qualifier, parameters);
    }
}
