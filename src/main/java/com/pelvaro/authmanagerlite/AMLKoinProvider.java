/*
 * Holds the module's private Koin container in a process-wide singleton. initKoinWithContext
 * builds the container once from an Android context and a module list, then wraps it in
 * AMLKoinWrapper. getKoin returns that container, or null before it exists, and
 * AMLKoinComponentHelper uses the null to fall back to Koin's default lookup.
 * destructKoinWrapperForTest clears the wrapper so that a later init builds a fresh container.
 */
package com.pelvaro.authmanagerlite;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AMLKoinProvider {
   public static final AMLKoinProvider INSTANCE = new AMLKoinProvider();
   /**
    * Null until the first initKoinWithContext; cleared only by destructKoinWrapperForTest.
    */
   private static AMLKoinProvider.AMLKoinWrapper amlKoinWrapper;

   private AMLKoinProvider() {
   }

   public final void destructKoinWrapperForTest() {
      // Afterwards getKoin returns null and isInitialized is false until the next init call.
      amlKoinWrapper = (AMLKoinProvider.AMLKoinWrapper)null;
   }

   /**
    * Returns null while no wrapper exists instead of throwing.
    */
   public final org.koin.core.Koin getKoin() {
      AMLKoinProvider.AMLKoinWrapper wrapper = amlKoinWrapper;
      org.koin.core.Koin koin;
      if (wrapper != null) {
         koin = wrapper.getKoin();
      } else {
         koin = null;
      }

      return koin;
   }

   public final synchronized void initKoinWithContext(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // Uses the default module list supplied by KoinModules.
      this.initKoinWithContext(context, KoinModules.INSTANCE.getModules());
   }

   public final synchronized void initKoinWithContext(Context context, List<org.koin.core.module.Module> modules) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(modules, "modules");
      // Later calls, even with another context or module list, are ignored while a wrapper exists;
      // the first container stays.
      if (amlKoinWrapper == null) {
         // koinApplication applies KoinConfigurator to a new KoinApplication, and the resulting
         // container is kept here rather than started as Koin's global one.
         org.koin.core.Koin koin = org.koin.dsl.KoinApplicationKt.koinApplication(new KoinConfigurator(context, modules)).getKoin();
         amlKoinWrapper = new AMLKoinProvider.AMLKoinWrapper(koin);
      }

   }

   public final synchronized boolean isInitialized() {
      return amlKoinWrapper != null;
   }

   public static final class AMLKoinWrapper {
      private final org.koin.core.Koin koin;

      public AMLKoinWrapper(org.koin.core.Koin koin) {
         Intrinsics.checkParameterIsNotNull(koin, "koin");
         this.koin = koin;
      }

      public final org.koin.core.Koin getKoin() {
         return this.koin;
      }

      @Override
      public boolean equals(Object o) {
         if (this != o) {
            // Two wrappers are equal when their Koin instances are equal under a null-safe
            // comparison.
            if (o instanceof AMLKoinProvider.AMLKoinWrapper) {
               AMLKoinProvider.AMLKoinWrapper other = (AMLKoinProvider.AMLKoinWrapper)o;
               if (Intrinsics.areEqual(this.koin, other.koin)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         org.koin.core.Koin koin = this.koin;
         int hash;
         if (koin != null) {
            hash = koin.hashCode();
         } else {
            hash = 0;
         }

         return hash;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("AMLKoinWrapper(koin=");
         builder.append(this.koin);
         builder.append(")");
         return builder.toString();
      }
   }
}
