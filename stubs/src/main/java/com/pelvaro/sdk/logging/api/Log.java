/*
 * Stand-in for the logging API of the device-management host runtime, which is not part of this
 * program: every call goes to logcat.
 */
package com.pelvaro.sdk.logging.api;

public final class Log {
   private Log() {
   }

   public static void d(String tag, String message) {
      android.util.Log.d(tag, String.valueOf(message));
   }

   public static void d(String tag, String message, Throwable tr) {
      android.util.Log.d(tag, String.valueOf(message), tr);
   }

   public static void e(String tag, String message) {
      android.util.Log.e(tag, String.valueOf(message));
   }

   public static void i(String tag, String message) {
      android.util.Log.i(tag, String.valueOf(message));
   }
}
