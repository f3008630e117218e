/*
 * Creation function for the Scheduler named defaultIOScheduler: after null-checking its Koin
 * arguments it returns RxJava's Schedulers.io(), the shared scheduler for blocking I/O work.
 */
package app.di.modules;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class IoSchedulerFactory extends Lambda<Scheduler> implements Function2<Scope, DefinitionParameters, Scheduler> {
    public static final IoSchedulerFactory instance;

    public final Scheduler create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Schedulers.io() hands back RxJava's process-wide IO scheduler, so the Koin singleton
        // wraps no separate thread pool of its own.
        return Schedulers.io();
    }

    @Override
    public Scheduler invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    IoSchedulerFactory() {
        super(2);
    }

    static {
        IoSchedulerFactory factory = new IoSchedulerFactory();
        instance = factory;
    }
}
