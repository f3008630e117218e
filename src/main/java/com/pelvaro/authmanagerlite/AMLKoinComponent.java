package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Intrinsics;

public interface AMLKoinComponent extends org.koin.core.KoinComponent {
   @Override
   org.koin.core.Koin getKoin();

   <T> T getProperty(String key);

   <T> T getProperty(String key, T defaultValue);

   <T> void setProperty(String key, T value);

   public static final class AMLKoinComponentHelper {
      public static <T> T getProperty2(AMLKoinComponent component, String key) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         return component.getKoin().getProperty(key);
      }

      public static <T> T getPropertyWithDefault(AMLKoinComponent component, String key, T defaultValue) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         return component.getKoin().getProperty(key, defaultValue);
      }

      /**
       * The provider's instance wins once initKoinWithContext has run. Before that, this falls
       * back to org.koin.core.KoinComponent.DefaultImpls.getKoin(component).
       */
      public static org.koin.core.Koin getKoin2(AMLKoinComponent component) {
         org.koin.core.Koin desiredKoin = AMLKoinProvider.INSTANCE.getKoin();
         return desiredKoin != null ? desiredKoin : org.koin.core.KoinComponent.DefaultImpls.getKoin(component);
      }

      public static <T> void setProperty2(AMLKoinComponent component, String key, T value) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         Intrinsics.checkParameterIsNotNull(value, "value");
         component.getKoin().setProperty(key, value);
      }
   }
}
