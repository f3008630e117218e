/*
 * Koin lookup function for the JobSubmitter that TokenJobScheduler submits jobs to; it keeps the
 * scope, qualifier and parameters given at construction and resolves the binding by class in
 * invoke.
 */
package com.pelvaro.authmanagerlite.sso;

import com.pelvaro.authmanagerlite.common.contracts.JobSubmitter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Supplies JobSubmitter. Each invoke asks the scope again, so only the surrounding Lazy makes
 * TokenJobScheduler reuse one instance.
 */
public final class JobSchedulerProvider extends Lambda<JobSubmitter> implements Function0<JobSubmitter> {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public JobSchedulerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 marks it as a no-argument function, matching Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final JobSubmitter invoke() {
        return (JobSubmitter)this.scope.get(Reflection.getOrCreateKotlinClass(JobSubmitter.class), this.qualifier, this.parameters);
    }
}
