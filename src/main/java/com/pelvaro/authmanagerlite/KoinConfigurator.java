/*
 * Configuration block that AMLKoinProvider passes to koinApplication. It installs an Android
 * logger that reports only errors, registers the Android context and loads the given modules into
 * the new KoinApplication.
 */
package com.pelvaro.authmanagerlite;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class KoinConfigurator extends Lambda implements kotlin.jvm.functions.Function1 {
   final Context context;
   /**
    * Raw List; its elements go straight to KoinApplication.modules, so they must be Koin Module
    * objects.
    */
   final List modules;

   KoinConfigurator(Context context, List modules) {
      super(1);
      this.context = context;
      this.modules = modules;
   }

   @Override
   public Object invoke(Object receiver) {
      // The receiver must be a org.koin.core.KoinApplication, or the cast throws ClassCastException.
      this.invoke((org.koin.core.KoinApplication)receiver);
      // Returns Unit because the untyped Function1 entry point must return an object.
      return Unit.INSTANCE;
   }

   public final void invoke(org.koin.core.KoinApplication koinApplication) {
      Intrinsics.checkParameterIsNotNull(koinApplication, "receiver$0");
      org.koin.android.ext.koin.KoinExtKt.androidLogger(koinApplication, org.koin.core.logger.Level.ERROR);
      org.koin.android.ext.koin.KoinExtKt.androidContext(koinApplication, this.context);
      koinApplication.modules(this.modules);
   }
}
