/*
 * Gives the Koin module list that both start paths in WHModule load, fetched from DiModules on
 * each call.
 */
package app.di.modules;

import java.util.List;

public final class WHModuleDefinitions {
   public static final WHModuleDefinitions instance = new WHModuleDefinitions();

   private WHModuleDefinitions() {}

   public final List<org.koin.core.module.Module> getDefinitions() {
      return  DiModules.getModules();
   }

}
