/*
 * Holds a static init entry point taking the Application, which currently does nothing.
 */
package com.bradarex.mobile;

import android.app.Application;

public class StartupHelper {

  public static void init(Application app) {
  }
}
