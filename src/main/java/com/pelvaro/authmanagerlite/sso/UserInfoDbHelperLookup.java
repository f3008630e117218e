package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves the user info helper from the captured scope. Callers pass the "userInfoDBHelperName"
 * qualifier, so a definition registered under that name must exist.
 */
public final class UserInfoDbHelperLookup extends Lambda<IUserInfoDbOperationHelperImpl> implements Function0<IUserInfoDbOperationHelperImpl> {
    public UserInfoDbHelperLookup(Scope $receiver, Qualifier $name, Function0 $parameters) {
        super(0);
        this.$receiver = $receiver;
        this.$name = $name;
        this.$parameters = $parameters;
    }

    @Override
    public final IUserInfoDbOperationHelperImpl invoke() {
        // A different name, or a null one, would resolve a different definition or none.
        return (IUserInfoDbOperationHelperImpl) this.$receiver.get(Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class),this.$name, this.$parameters);
    }

    final Scope $receiver;
    final Qualifier $name;
    final Function0 $parameters;
}
