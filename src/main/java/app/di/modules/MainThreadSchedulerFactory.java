/*
 * Creation function for the Scheduler named defaultAndroidMainThread: after null checks on the
 * scope and parameters it returns AndroidSchedulers.mainThread(), which runs work on the Android
 * main thread.
 */
package app.di.modules;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class MainThreadSchedulerFactory extends Lambda<Scheduler> implements Function2<Scope, DefinitionParameters, Scheduler> {
    public static final MainThreadSchedulerFactory instance;

    public final Scheduler create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Work observed on this scheduler may touch views, which Android allows only on the main
        // thread.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    MainThreadSchedulerFactory() {
        super(2);
    }

    static {
        MainThreadSchedulerFactory factory = new MainThreadSchedulerFactory();
        instance = factory;
    }
}
