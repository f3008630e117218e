package app.di.modules;

import java.util.List;

public final class WHModuleDefinitions {
   public static final WHModuleDefinitions instance = new WHModuleDefinitions();

   private WHModuleDefinitions() {}

   /**
    * Both start paths in WHModule.initialize use this list, taken as is from DiModules.getModules.
    */
   public final List<u0.b.b.i.a_2> getDefinitions() {
      return  DiModules.getModules();
   }

}
