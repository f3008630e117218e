/*
 * Supplies the user-info database helper when called, by resolving it from the given Koin scope.
 * LogoutService wraps it in a lazy, so token reads and logout-data deletes share one instance.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class UserInfoDbHelperFactory extends Lambda<IUserInfoDbOperationHelperImpl> implements Function0<IUserInfoDbOperationHelperImpl> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public UserInfoDbHelperFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final IUserInfoDbOperationHelperImpl invoke() {
        // Resolves by type and the qualifier "userInfoDBHelperName" that LogoutService passes in.
        // A null qualifier here would ask for the unqualified definition instead.
        return (IUserInfoDbOperationHelperImpl) this.scope.get(Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class), this.qualifier, this.parameters);
    }
}
