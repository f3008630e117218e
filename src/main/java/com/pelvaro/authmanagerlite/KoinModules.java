package com.pelvaro.authmanagerlite;

import java.util.List;

/**
 * Default module list used by initKoinWithContext(Context). Other lists can go through the
 * two-argument overload.
 */
public final class KoinModules {
   public static final KoinModules INSTANCE = new KoinModules();

   private KoinModules() {
   }

   public final List<u0.b.b.i.a_2> getModules() {
      return AuthModules.getModules();
   }
}
