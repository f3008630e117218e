/*
 * Supplies a log level from one lazily created shared instance, which it returns on every call.
 */
package com.bradarex.mobile.logging;

import android.content.Context;

import com.bradarex.mobile.util.AppUtils2;

import app.log.core.LogLevel;
import app.log.listener.LogLevelListener;

/**
 * Supplies the log level: verbose when enabled, debug otherwise.
 */
public class LockGuard implements LogLevelListener {

  protected LockGuard(Context context) {}

  private static LockGuard instance = null;
  private static final Object lock = new Object();

  /**
   * The lock makes concurrent first calls create one instance. The context is used only on that
   * first call.
   */
  public static LockGuard getInstance(Context context) {
    synchronized (lock) {
      if (instance == null) {
        instance = new LockGuard(context);
      }
    }
    return instance;
  }

  @Override
  public void onLevel(LogLevel level) {}

  public LogLevel getMode() {
    return AppUtils2.enabledByDefault ? LogLevel.V : LogLevel.D;
  }
}
