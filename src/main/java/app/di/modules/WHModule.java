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
    * Read and written only under the class lock. It is set last, so an exception leaves it false
    * and a later call retries.
    */
   private static boolean initialized;

   private WHModule() {}

   /**
    * After one successful call, later calls do nothing and their arguments are ignored.
    */
   public static final void initialize(Context context, boolean setupKoinAsModules, IWHGetClientDependency getClientDependency) {
      synchronized(WHModule.class) {
         Intrinsics.d(context, "context");
         Intrinsics.d(getClientDependency, "getClientDependency");
         if (!initialized) {
            // Rejects any Context that is not the Application itself, such as an Activity, before
            // any setup runs.
            instance.requireApplication(context);
            // Both paths register the same WHModuleDefinitions list.
            if (setupKoinAsModules) {
               class KoinSetup extends Lambda implements kotlin.jvm.functions.Function1<org.koin.core.KoinApplication, Unit>
               {
                  KoinSetup() {
                    super(1);
                  }

                  public final void configure(org.koin.core.KoinApplication koinApplication) {
                     Intrinsics.d(koinApplication, "receiver$0");

                     org.koin.android.ext.koin.KoinExtKt.a(koinApplication, context);
                     koinApplication.a(WHModuleDefinitions.instance.getDefinitions());
                  }

                  @Override
                  public Object invoke(Object argument) {
                     this.configure((org.koin.core.KoinApplication)argument);
                     return Unit.a;
                  }
               }

               org.koin.core.context.GlobalContextKt.a(new KoinSetup());
            } else {
               WorkspaceKoin.INSTANCE.start(context, WHModuleDefinitions.instance.getDefinitions());
            }

            // Read back from WorkspaceKoin in both branches. If it is null, initialization fails
            // with NullPointerException and stays unset.
            org.koin.core.Koin koin = WorkspaceKoin.INSTANCE.getKoin();
            if (koin != null) {
               koin.b("whGetClientDependencyProperty", getClientDependency);
            } else {
               Intrinsics.b();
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
