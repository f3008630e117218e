package com.pelvaro.authmanagerlite;

import android.content.Context;

import j0.v.d.k_2;

import java.util.List;

/**
 * Process-wide holder. The wrapper is set at most once, until destructKoinWrapperForTest clears
 * it, so modules passed to later initKoinWithContext calls are ignored.
 */
public final class AMLKoinProvider {
   public static final AMLKoinProvider INSTANCE = new AMLKoinProvider();
   private static AMLKoinProvider.AMLKoinWrapper amlKoinWrapper;

   private AMLKoinProvider() {
   }

   /**
    * After this, getKoin returns null and isInitialized false, and the next initKoinWithContext
    * builds a new instance.
    */
   public final void destructKoinWrapperForTest() {
      amlKoinWrapper = (AMLKoinProvider.AMLKoinWrapper)null;
   }

   /**
    * Returns null until initKoinWithContext has run. The static field is read once into a local,
    * so the null check and the use see the same wrapper.
    */
   public final u0.b.b.a_2 getKoin() {
      AMLKoinProvider.AMLKoinWrapper wrapper = amlKoinWrapper;
      u0.b.b.a_2 koin;
      if (wrapper != null) {
         koin = wrapper.getKoin3();
      } else {
         koin = null;
      }

      return koin;
   }

   public final synchronized void initKoinWithContext(Context context) {
      k_2.d(context, "context");
      this.initKoinWithContext(context, KoinModules.INSTANCE.getModules());
   }

   public final synchronized void initKoinWithContext(Context context, List<u0.b.b.i.a_2> modules) {
      k_2.d(context, "context");
      k_2.d(modules, "modules");
      // Only the first call builds. A second call with a different module list keeps the first
      // result.
      if (amlKoinWrapper == null) {
         u0.b.b.a_2 koin = u0.b.c.a_2.a(new KoinConfigurator(context, modules)).b();
         amlKoinWrapper = new AMLKoinProvider.AMLKoinWrapper(koin);
      }

   }

   public final synchronized boolean isInitialized() {
      return amlKoinWrapper != null;
   }

   /**
    * Equality and hash depend only on the held instance.
    */
   public static final class AMLKoinWrapper {
      private final u0.b.b.a_2 koin;

      public AMLKoinWrapper(u0.b.b.a_2 koin) {
         k_2.d(koin, "koin");
         this.koin = koin;
      }

      public final u0.b.b.a_2 getKoin3() {
         return this.koin;
      }

      @Override
      public boolean equals(Object o) {
         if (this != o) {
            if (o instanceof AMLKoinProvider.AMLKoinWrapper) {
               AMLKoinProvider.AMLKoinWrapper other = (AMLKoinProvider.AMLKoinWrapper)o;
               if (k_2.a(this.koin, other.koin)) {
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
         u0.b.b.a_2 koin = this.koin;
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
