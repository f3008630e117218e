package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.contracts.IJobScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Supplies IJobScheduler. Each invoke asks the scope again, so only the surrounding Lazy makes
 * TokenJobScheduler reuse one instance.
 */
public final class JobSchedulerProvider extends Lambda<IJobScheduler> implements Function0<IJobScheduler> {
    final Scope $this_get;
    final Qualifier $qualifier;
    final Function0 $emptyParameterDefinition;

    public JobSchedulerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_get = scope;
        this.$qualifier = qualifier;
        this.$emptyParameterDefinition = parameters;
    }

    @Override
    public final IJobScheduler invoke() {
        return (IJobScheduler)this.$this_get.get(Reflection.getOrCreateKotlinClass(IJobScheduler.class), this.$qualifier, this.$emptyParameterDefinition);
    }
}
