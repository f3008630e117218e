/*
 * Declares two RxJava Scheduler singletons in the module given to invoke, both of the same type
 * and told apart only by name: defaultIOScheduler, from IoSchedulerFactory, and
 * defaultAndroidMainThread, from MainThreadSchedulerFactory. define builds, configures and
 * declares them in turn.
 */
package app.di.modules;

import io.reactivex.Scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

final class SchedulerModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final SchedulerModule instance;

    // Expanded form of Koin's single { } declarations.
    public final void define(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // A lookup for Scheduler must pass one of the two names, since the type alone matches both
        // definitions.
        StringQualifier defaultIO = QualifierKt.named("defaultIOScheduler");
        IoSchedulerFactory ioFactory = IoSchedulerFactory.instance;
        DefinitionFactory ioDefinitionFactory = DefinitionFactory.INSTANCE;
        Kind ioKind = Kind.Single;
        BeanDefinition ioDefinition = new BeanDefinition<>(defaultIO, null, Reflection.getOrCreateKotlinClass(Scheduler.class));
        ioDefinition.setDefinition(ioFactory);
        ioDefinition.setKind(ioKind);
        // Created on first lookup, not at start; override is off, so the second definition needs
        // its own name to coexist with this one.
        module.declareDefinition(ioDefinition, new Options(false, false));
        StringQualifier defaultMainThread = QualifierKt.named("defaultAndroidMainThread");
        MainThreadSchedulerFactory mainThreadFactory = MainThreadSchedulerFactory.instance;
        DefinitionFactory mainThreadDefinitionFactory = DefinitionFactory.INSTANCE;
        Kind mainThreadKind = Kind.Single;
        // Same Scheduler type as above; only the defaultAndroidMainThread name keeps it distinct
        // from the IO binding.
        BeanDefinition mainThreadDefinition = new BeanDefinition<>(defaultMainThread, null, Reflection.getOrCreateKotlinClass(Scheduler.class));
        mainThreadDefinition.setDefinition(mainThreadFactory);
        mainThreadDefinition.setKind(mainThreadKind);
        module.declareDefinition(mainThreadDefinition, new Options(false, false));
    }

    @Override
    public Unit invoke(Module module) {
        this.define(module);
        return Unit.INSTANCE;
    }

    SchedulerModule() {
        super(1);
    }

    static {
        // Set once at class load, and DiModules passes this instance to ModuleKt.module.
        SchedulerModule schedulerModule = new SchedulerModule();
        instance = schedulerModule;
    }
}
