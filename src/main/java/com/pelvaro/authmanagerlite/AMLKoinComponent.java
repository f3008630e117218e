/*
 * Makes any implementing class a Koin component whose container lookup and property access go
 * through AMLKoinComponentHelper. Once AMLKoinProvider has built its container, all such
 * components share it. The default methods only forward to the helper. The helper resolves the
 * Koin instance on every call instead of caching it, so a component switches to the provider's
 * container as soon as it exists.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Intrinsics;

public interface AMLKoinComponent extends org.koin.core.KoinComponent {
   @Override
   default org.koin.core.Koin getKoin() {
      return AMLKoinComponentHelper.getKoin(this);
   }

   default <T> T getProperty(String key) {
      return AMLKoinComponentHelper.getProperty(this, key);
   }

   default <T> T getProperty(String key, T defaultValue) {
      return AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
   }

   default <T> void setProperty(String key, T value) {
      AMLKoinComponentHelper.setProperty(this, key, value);
   }

   public static final class AMLKoinComponentHelper {
      public static <T> T getProperty(AMLKoinComponent component, String key) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         // Reads from the Koin instance chosen by getKoin on this very call; the key must be
         // non-null.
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
      public static org.koin.core.Koin getKoin(AMLKoinComponent component) {
         org.koin.core.Koin desiredKoin = AMLKoinProvider.INSTANCE.getKoin();
         return desiredKoin != null ? desiredKoin : org.koin.core.KoinComponent.DefaultImpls.getKoin(component);
      }

      /**
       * Key and value are both rejected when null before the property is written.
       */
      public static <T> void setProperty(AMLKoinComponent component, String key, T value) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         Intrinsics.checkParameterIsNotNull(value, "value");
         component.getKoin().setProperty(key, value);
      }
   }
}
