/*
 * Resolves IUserInfoDbOperationHelperImpl from the captured Koin scope each time invoke runs,
 * passing the stored qualifier and parameters. CleanDatabaseService wraps it in a Lazy with the
 * "userInfoDBHelperName" qualifier, so in that use invoke runs at most once and the lookup matches
 * that named definition.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CleanDatabaseUserInfoDbHelperLookup extends Lambda<IUserInfoDbOperationHelperImpl> implements Function0<IUserInfoDbOperationHelperImpl> {
    public CleanDatabaseUserInfoDbHelperLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final IUserInfoDbOperationHelperImpl invoke() {
        return (IUserInfoDbOperationHelperImpl) this.scope.get(Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class), this.qualifier, this.parameters);
    }

    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;
}
