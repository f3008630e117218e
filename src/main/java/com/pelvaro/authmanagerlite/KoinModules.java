/*
 * Supplies the default Koin module list by asking AuthModules on every call, without caching.
 */
package com.pelvaro.authmanagerlite;

import java.util.List;

public final class KoinModules {
   public static final KoinModules INSTANCE = new KoinModules();

   private KoinModules() {
   }

   public final List<org.koin.core.module.Module> getModules() {
      return AuthModules.getModules();
   }
}
