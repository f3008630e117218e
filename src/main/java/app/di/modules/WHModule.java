package app.di.modules;

import android.app.Application;
import android.content.Context;

import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import j0.q_2;
import j0.v.d.k_2;
import j0.v.d.l_2;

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
         k_2.d(context, "context");
         k_2.d(getClientDependency, "getClientDependency");
         if (!initialized) {
            // Rejects any Context that is not the Application itself, such as an Activity, before
            // any setup runs.
            instance.requireApplication(context);
            // Both paths register the same WHModuleDefinitions list.
            if (setupKoinAsModules) {
               class KoinSetup extends l_2 implements j0.v.c.l_2<u0.b.b.b_2, q_2>
               {
                  KoinSetup() {
                    super(1);
                  }

                  public final void configure(u0.b.b.b_2 koinApplication) {
                     k_2.d(koinApplication, "receiver$0");

                     u0.b.a.a.a.a_2.a(koinApplication, context);
                     koinApplication.a(WHModuleDefinitions.instance.getDefinitions());
                  }

                  @Override
                  public Object invoke(Object argument) {
                     this.configure((u0.b.b.b_2)argument);
                     return q_2.a;
                  }
               }

               u0.b.b.d.b_2.a(new KoinSetup());
            } else {
               WorkspaceKoin.INSTANCE.start(context, WHModuleDefinitions.instance.getDefinitions());
            }

            // Read back from WorkspaceKoin in both branches. If it is null, initialization fails
            // with NullPointerException and stays unset.
            u0.b.b.a_2 koin = WorkspaceKoin.INSTANCE.getKoin();
            if (koin != null) {
               koin.b("whGetClientDependencyProperty", getClientDependency);
            } else {
               k_2.b();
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
