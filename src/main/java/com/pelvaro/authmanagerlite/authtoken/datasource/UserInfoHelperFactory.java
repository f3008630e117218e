/*
 * Deferred lookup behind AuthTokenDataSource's lazy user-info helper: invoke() resolves
 * IUserInfoDbOperationHelperImpl from the stored Koin scope with the stored qualifier, which
 * AuthTokenDataSource sets to userInfoDBHelperName, and the stored parameters.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class UserInfoHelperFactory extends Lambda<IUserInfoDbOperationHelperImpl> implements Function0<IUserInfoDbOperationHelperImpl> {
    @Override
    public final IUserInfoDbOperationHelperImpl invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return (IUserInfoDbOperationHelperImpl) scope.get(Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class), qualifier, parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public UserInfoHelperFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0, matching Function0; the fields are only read later, in invoke().
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
