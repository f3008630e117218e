/*
 * One-time entry point that sets up the module. It requires an Application context, builds the
 * Koin container and stores the client dependency as a Koin property. It then initializes
 * WHModule, the TokenContentProvider URIs and the Rx error handler, in that order. The
 * synchronized init and the isInitialized flag turn repeat calls into no-ops once one call has
 * completed.
 */
package com.pelvaro.authmanagerlite;

import android.app.Application;
import android.content.Context;

import app.di.modules.WHModule;

import com.pelvaro.authmanagerlite.common.exceptions.AMLException;
import com.pelvaro.authmanagerlite.sso.TokenContentProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AMLModule {
   public static final AMLModule INSTANCE = new AMLModule();
   private static boolean isInitialized;

   private AMLModule() {
   }

   private final void appContextPrecondition(Context context) {
      // Checked on every call, even after initialization, so a non-Application context always
      // throws AMLException.
      if(!(context instanceof Application)) {
         throw sneakyThrow(new AMLException("AML module must be initialized with application context"));
      }
   }

   public static final synchronized void init(Context context, IAMLClientDependency amlClientDependency) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(amlClientDependency, "amlClientDependency");
      INSTANCE.appContextPrecondition(context);
      // The flag is set only after the last step, so if any step throws, the next call reruns the
      // whole sequence while initKoinWithContext keeps the first container.
      if(!isInitialized) {
         AMLKoinProvider.INSTANCE.initKoinWithContext(context);
         org.koin.core.Koin koin = AMLKoinProvider.INSTANCE.getKoin();
         if(koin == null) {
            Intrinsics.throwNpe();
         }

         // The dependency is stored as a Koin property under this key, not registered as a
         // definition.
         koin.setProperty("amlClientDependencyProperty", amlClientDependency);
         WHModule.initialize(context, false, AuthClientDependencies.INSTANCE);
         TokenContentProvider.Companion.initUris(context);
         AuthLogging.INSTANCE.registerRxErrorHandler();
         isInitialized = true;
      }

   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
