/*
 * Starts dependency injection once per process and stores the caller's IWHGetClientDependency as a
 * Koin property. initialize locks on the class, checks its arguments and requires an Application
 * context. It then either starts the global Koin with the Android context and the module list from
 * WHModuleDefinitions, or starts WorkspaceKoin with the same list. The initialized flag is set
 * only after the property is written, so a failed call can be retried. Any call after a success
 * does nothing, even one with a different dependency.
 */
package app.di.modules;

import android.app.Application;
import android.content.Context;

import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WHModule {
   public static final WHModule instance = new WHModule();
   /**
    * Guarded by the WHModule class lock, and read and written only inside initialize.
    */
   private static boolean initialized;

   private WHModule() {}

   public static final void initialize(Context context, boolean setupKoinAsModules, IWHGetClientDependency getClientDependency) {
      synchronized(WHModule.class) {
         // The argument checks run before the initialized test, so null arguments are rejected
         // even on repeat calls.
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intrinsics.checkParameterIsNotNull(getClientDependency, "getClientDependency");
         if (!initialized) {
            // Runs before either start path, so Koin is only ever given an Application context,
            // never an Activity or other short-lived one.
            instance.requireApplication(context);
            org.koin.core.Koin koin;
            if (setupKoinAsModules) {
               class KoinSetup extends Lambda<Unit> implements kotlin.jvm.functions.Function1<org.koin.core.KoinApplication, Unit>
               {
                  KoinSetup() {
                    super(1);
                  }

                  public final void configure(org.koin.core.KoinApplication koinApplication) {
                     Intrinsics.checkParameterIsNotNull(koinApplication, "receiver$0");

                     org.koin.android.ext.koin.KoinExtKt.androidContext(koinApplication, context);
                     koinApplication.modules(WHModuleDefinitions.instance.getDefinitions());
                  }

                  @Override
                  public Unit invoke(org.koin.core.KoinApplication argument) {
                     this.configure((org.koin.core.KoinApplication)argument);
                     return Unit.INSTANCE;
                  }
               }

               koin = org.koin.core.context.GlobalContextKt.startKoin(new KoinSetup()).getKoin();
            } else {
               WorkspaceKoin.INSTANCE.start(context, WHModuleDefinitions.instance.getDefinitions());
               koin = WorkspaceKoin.INSTANCE.getKoin();
            }

            // Read back from the Koin that the chosen branch started. If it is null, initialization fails
            // with NullPointerException and stays unset.
            if (koin != null) {
               koin.setProperty("whGetClientDependencyProperty", getClientDependency);
            } else {
               Intrinsics.throwNpe();
               throw new NullPointerException();
            }

            initialized = true;
         }
      }
   }

   private final void requireApplication(Context context) {
      if (!(context instanceof Application)) {
         throw new IllegalArgumentException("WHModule should be initialized with application context");
      }
   }
}
