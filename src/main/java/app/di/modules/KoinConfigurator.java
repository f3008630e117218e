/*
 * Setup lambda passed to koinApplication by WorkspaceKoin.start: it holds the Android context and
 * module list given at construction and applies them to the new KoinApplication when Koin invokes
 * it.
 */
package app.di.modules;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.logger.Level;

final class KoinConfigurator extends Lambda<Unit> implements Function1<KoinApplication, Unit> {
    final Context context;
    /**
     * Koin modules to load, taken as given at construction.
     */
    final List modules;

    public final void configure(KoinApplication application) {
        Intrinsics.checkParameterIsNotNull(application, "receiver$0");
        // Installed first, so the context and module loading that follow are logged at DEBUG
        // level.
        KoinExtKt.androidLogger(application, Level.DEBUG);
        KoinExtKt.androidContext(application, this.context);
        application.modules(this.modules);
    }

    @Override
    public Unit invoke(KoinApplication application) {
        this.configure(application);
        return Unit.INSTANCE;
    }

    KoinConfigurator(Context context, List modules) {
        super(1);
        this.context = context;
        this.modules = modules;
    }
}
