package com.pelvaro.authmanagerlite;

import j0.v.d.k_2;

public interface AMLKoinComponent extends u0.b.b.c_2 {
   @Override
   u0.b.b.a_2 getKoin();

   <T> T getProperty(String key);

   <T> T getProperty(String key, T defaultValue);

   <T> void setProperty(String key, T value);

   public static final class AMLKoinComponentHelper {
      public static <T> T getProperty2(AMLKoinComponent component, String key) {
         k_2.d(key, "key");
         return component.getKoin().a(key);
      }

      public static <T> T getPropertyWithDefault(AMLKoinComponent component, String key, T defaultValue) {
         k_2.d(key, "key");
         return component.getKoin().a(key, defaultValue);
      }

      /**
       * The provider's instance wins once initKoinWithContext has run. Before that, this falls
       * back to u0.b.b.c_2.a_2.a(component).
       */
      public static u0.b.b.a_2 getKoin2(AMLKoinComponent component) {
         u0.b.b.a_2 desiredKoin = AMLKoinProvider.INSTANCE.getKoin();
         return desiredKoin != null ? desiredKoin : u0.b.b.c_2.a_2.a(component);
      }

      public static <T> void setProperty2(AMLKoinComponent component, String key, T value) {
         k_2.d(key, "key");
         k_2.d(value, "value");
         component.getKoin().b(key, value);
      }
   }
}
