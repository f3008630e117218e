/*
 * Stand-in for the named loggers of the device-management host runtime's logging API, which is
 * not part of this program: every call goes to logcat under the logger's name.
 */
package com.pelvaro.sdk.logging.api;

import java.util.Arrays;

public final class Logger {
   private final String name;

   private Logger(String name) {
      this.name = name;
   }

   public static Logger getLogger(String name) {
      return new Logger(name);
   }

   public void enter(String method, Object... args) {
      android.util.Log.v(name, "enter " + method + " " + Arrays.toString(args));
   }

   public void exit(String method, Object... args) {
      android.util.Log.v(name, "exit " + method + " " + Arrays.toString(args));
   }

   public void detail(String message) {
      android.util.Log.d(name, String.valueOf(message));
   }

   public void info(String message) {
      android.util.Log.i(name, String.valueOf(message));
   }

   public void warning(String message, Throwable tr) {
      android.util.Log.w(name, String.valueOf(message), tr);
   }

   public void error(String message, Throwable tr) {
      android.util.Log.e(name, String.valueOf(message), tr);
   }

   public void critical(String message) {
      android.util.Log.e(name, String.valueOf(message));
   }

   public void critical(String message, Throwable tr) {
      android.util.Log.e(name, String.valueOf(message), tr);
   }
}
